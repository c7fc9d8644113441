/*
 * Checks Oscilador.resolver against the pursuit curve: each call advances t by the step given as
 * the second argument, so 400 steps of 0.0025 reach t=1. At speed 1.31, no step may give NaN
 * before the success time.
 */
package torpedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RungeKuttaTest {

  @Test
  public void sigueLaCurvaDePersecucion() {
    Oscilador oscilador=new Oscilador(1.4,0.0025);
    Estado estado=new Estado(0,0);
    for (int i=0;i<400;i++) oscilador.resolver(estado);
    assertEquals(1.0,estado.t,1e-12);
    // y exacta en t=1: la t(y) de la curva de persecución, invertida
    assertEquals(0.9702641,estado.x,1e-6);
  }

  @Test
  public void ningunPasoDaNaNHastaElExito() {
    double v=1.31;
    Oscilador oscilador=new Oscilador(v,0.0025);
    Estado estado=new Estado(0,0);
    // For v=1.31 the bound is 1.31/(1.7161-1) = 1.31/0.7161, about 1.829.
    while (estado.t<v/(v*v-1)) {
      oscilador.resolver(estado);
      assertFalse("NaN en t="+estado.t,Double.isNaN(estado.x));
    }
  }
}
