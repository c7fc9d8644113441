/*
 * Drives the real applet through the VisorApplet host: each test loads the HTML page, starts the
 * applet and sends events straight to its buttons, scroll bar and text field. Because mover runs
 * on Hilo's thread, checks either poll with espera or sample t twice with tEnPausa. cierra
 * interrupts that thread and disposes of the frame, so no test leaves a running loop or an open
 * window behind.
 */
package torpedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.VisorApplet;

public class TorpedoAppletTest {
  VisorApplet visor;
  TorpedoApplet applet;

  @Before
  public void arranca() throws Exception {
    // The path is relative, so the tests must run from the project root.
    visor=new VisorApplet(Paths.get("src/main/html/TorpedoApplet.html"));
    visor.arranca();
    applet=(TorpedoApplet)visor.applet;
  }

  @After
  public void cierra() {
    // The interrupt ends Hilo.run through InterruptedException; without it the endless loop would
    // outlive the test.
    applet.hilo.interrupt();
    visor.marco.dispose();
  }

  void pulsa(Button boton) {
    // dispatchEvent runs the listeners on the calling thread, so the next line already sees the
    // button's effects without waiting for the event queue.
    boton.dispatchEvent(new ActionEvent(boton,ActionEvent.ACTION_PERFORMED,boton.getLabel()));
  }

  static void espera(BooleanSupplier condicion) throws InterruptedException {
    // Polls up to 3000 times at 10 ms, about 30 s, and then fails if the condition still doesn't
    // hold.
    for (int i=0;i<3000 && !condicion.getAsBoolean();i++) Thread.sleep(10);
    assertTrue(condicion.getAsBoolean());
  }

  /** Espera a que el hilo, ya en pausa, acabe el paso en curso, y devuelve t. */
  double tEnPausa() throws InterruptedException {
    // Equal samples 100 ms apart show that the thread has gone idle, while a step still in
    // progress would show up as a mismatch.
    Thread.sleep(100);
    double t=applet.canvas.estado.t;
    Thread.sleep(100);
    assertEquals(t,applet.canvas.estado.t,0);
    return t;
  }

  @Test
  public void arrancaEnPausaConSusControles() throws Exception {
    assertEquals("1.4",applet.textTorpedo.getText());
    // The tests expect position 63 to show 1.4 and position 90 to show 2.0, which is value/45 in
    // both cases.
    assertEquals(63,applet.sbTorpedo.getValue());
    assertEquals("Empieza",applet.btnEmpieza.getLabel());
    assertEquals("  Pausa  ",applet.btnPausa.getLabel());
    assertEquals("Paso",applet.btnPaso.getLabel());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    // getWidth(null) is -1 until the image size is known, so this checks that exito was loaded by
    // the time arranca returned.
    assertTrue(applet.exito.getWidth(null)>0);
    assertTrue(applet.hilo.isAlive());
    // The thread starts paused, so mover must not have run even once after 200 ms.
    Thread.sleep(200);
    assertEquals(0,applet.canvas.contador);
  }

  @Test
  public void empiezaLlegaAlExitoYSePara() throws Exception {
    pulsa(applet.btnEmpieza);
    assertTrue(applet.btnPausa.isEnabled() && applet.btnPaso.isEnabled());
    espera(() -> applet.canvas.bExito);
    double t=tEnPausa();
    // 1.4/0.96 is v/(v*v-1) for v=1.4, about 1.4583, and x must then be exactly 1.
    assertEquals(1.4/0.96,t,1e-9);
    assertEquals(1,applet.canvas.estado.x,0);
  }

  @Test
  public void pausaParaYContinuaSigue() throws Exception {
    pulsa(applet.btnEmpieza);
    pulsa(applet.btnPausa);
    assertEquals("Continua",applet.btnPausa.getLabel());
    double t=tEnPausa();
    pulsa(applet.btnPausa);
    assertEquals("  Pausa  ",applet.btnPausa.getLabel());
    espera(() -> applet.canvas.estado.t>t);
  }

  @Test
  public void pasoDaUnPasoYQuedaEnPausa() throws Exception {
    pulsa(applet.btnEmpieza);
    pulsa(applet.btnPausa);
    double t=tEnPausa();
    pulsa(applet.btnPaso);
    assertEquals("Continua",applet.btnPausa.getLabel());
    espera(() -> applet.canvas.estado.t>t);
    // A single Paso must advance t by exactly one 0.0025 step and leave the thread paused again.
    assertEquals(t+0.0025,tEnPausa(),1e-12);
  }

  @Test
  public void barraFijaLaVelocidad() throws Exception {
    applet.sbTorpedo.setValue(90);
    // Scrollbar.setValue fires no AdjustmentEvent, so the event is sent by hand to reach the
    // listener.
    applet.sbTorpedo.dispatchEvent(new AdjustmentEvent(applet.sbTorpedo,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,90));
    assertEquals("2.0",applet.textTorpedo.getText());
    pulsa(applet.btnEmpieza);
    // The new speed reaches the canvas only once Empieza is pressed.
    assertEquals(2.0,applet.canvas.vTorpedo,0);
  }

  @Test
  public void campoDeVelocidadVuelveAlNumeroSiNoLoEs() {
    // Each case pairs the typed text with the expected result: a number stays, while letters or
    // empty text revert to 1.4.
    for (String[] caso : new String[][] {{"0.8","0.8"},{"abc","1.4"},{"","1.4"}}) {
      applet.textTorpedo.setText("1.4");
      // The listener is called directly so the test doesn't depend on real keyboard focus; index 0
      // assumes ValidaDouble is the field's first focus listener.
      applet.textTorpedo.getFocusListeners()[0].focusGained(new FocusEvent(applet.textTorpedo,FocusEvent.FOCUS_GAINED));
      applet.textTorpedo.setText(caso[0]);
      applet.textTorpedo.getFocusListeners()[0].focusLost(new FocusEvent(applet.textTorpedo,FocusEvent.FOCUS_LOST));
      assertEquals(caso[1],applet.textTorpedo.getText());
    }
  }
}
