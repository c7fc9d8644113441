package torpedo;

public class Oscilador extends RungeKutta {
  final double H=1;
  final double vBarco=1;
  double vTorpedo;
  
  Oscilador(double vTorpedo, double h) {
    super(h);  // paso de cálculo de Runge-Kutta
    this.vTorpedo=vTorpedo;
  }
  
  /**
   * dy/dt depends only on y: it equals vTorpedo at y=0, tends to 0 as y nears H and is 0 beyond H.
   */
  public double f(double y, double t){  //función oscilación
    double aux=Math.pow(Math.max(1-y/H,0),1/vTorpedo);
    return 2*vTorpedo/(aux+1/aux);
  }
}
