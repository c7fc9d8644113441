/*
 * Builds the applet: the canvas in the centre, and at the bottom a speed field with its label and
 * slider plus the Empieza, Pausa and Paso buttons; it then loads the success image and starts the
 * Hilo. Empieza reads the speed text, resets the canvas through setNuevo and sends message 2.
 * Pausa alternates messages 0 and 2 while flipping its label. Paso sends 1 and leaves the button
 * ready to continue. bPausa true means running, so the next Pausa press pauses.
 */
package torpedo;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class TorpedoApplet extends Applet {
  Panel bevelPanel1 = new Panel();
  Panel bevelPanel2 = new Panel();
  Panel bevelPanel3 = new Panel();
  Panel bevelPanel4 = new Panel();
  Label label1 = new Label();
  TextField textTorpedo = new TextField();
  Scrollbar sbTorpedo = new Scrollbar();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout1 = new FlowLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  boolean bPausa = true;
  Image exito;

  public void init() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // WIDTH and HEIGHT come from applet parameters; a missing or non-numeric one throws, and init
    // only prints the trace, leaving the rest of the setup undone.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    setSize(new Dimension(ancho,alto));
    canvas = new MiCanvas(this);
    hilo=new Hilo(this);
    bevelPanel1.setBackground(Color.lightGray);
    bevelPanel1.setLayout(borderLayout2);
    bevelPanel2.setBackground(Color.gray);
    bevelPanel3.setLayout(flowLayout2);
    bevelPanel4.setLayout(borderLayout1);
    bevelPanel2.setLayout(flowLayout1);
    label1.setText("V. torpedo");
    textTorpedo.setText("1.4");
    textTorpedo.setColumns(3);
    // Slider value v maps to speed 2v/90, so the initial 63 matches the field's 1.4.
    sbTorpedo.setValue(63);
    sbTorpedo.setOrientation(Scrollbar.HORIZONTAL);
    sbTorpedo.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        sbTorpedo_adjustmentValueChanged(e);
      }
    });
    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);
    textTorpedo.addFocusListener(new ValidaDouble());
    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");
    // Sin Oscilador hasta el primer Empieza: Pausa y Paso esperan a él.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    flowLayout1.setVgap(1);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(1);
    sbTorpedo.setMinimum(1);
    this.setLayout(borderLayout3);
    this.add(canvas, BorderLayout.CENTER);
    this.add(bevelPanel1,  BorderLayout.SOUTH);
    bevelPanel1.add(bevelPanel2,  BorderLayout.EAST);
    bevelPanel2.add(btnEmpieza, null);
    bevelPanel2.add(btnPausa, null);
    bevelPanel2.add(btnPaso, null);
    bevelPanel1.add(bevelPanel3, BorderLayout.WEST);
    bevelPanel3.add(label1, null);
    bevelPanel3.add(textTorpedo, null);
    bevelPanel1.add(bevelPanel4, BorderLayout.CENTER);
    bevelPanel4.add(sbTorpedo, BorderLayout.CENTER);
    // Waits until exito.gif is loaded so MiCanvas.exito can size and centre it; an interrupt just
    // ends the wait.
    MediaTracker tracker = new MediaTracker(this);
    exito=getImage(getDocumentBase(),"exito.gif");
    tracker.addImage(exito,0);
    try {
      tracker.waitForID(0);
      }
    catch(InterruptedException e) {
    }
    // Started last, once the canvas and the image exist.
    hilo.start();
  }

  void btnEmpieza_actionPerformed(ActionEvent e) {
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // The field must hold text that Double.valueOf can parse; otherwise this throws before the
    // canvas is reset.
    double vTorpedo=Double.valueOf(textTorpedo.getText()).doubleValue();
    canvas.setNuevo(vTorpedo);
    hilo.putMsg(2);  // correr
  }
  
  void btnPausa_actionPerformed(ActionEvent e) {
    if (bPausa) {
      hilo.putMsg(0);  // pausa
      btnPausa.setLabel("Continua");
      bPausa=false;
    } else {
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa=true;
    }
  }

  void btnPaso_actionPerformed(ActionEvent e) {
    hilo.putMsg(1);  // paso único
    // After a single step the button offers to continue, and bPausa false makes the next press
    // send 2.
    btnPausa.setLabel("Continua");
    bPausa=false;
  }

  public String getAppletInfo() {
    return "(C) Autor de Ejemplo. Centro Ejemplo";
  }

  void sbTorpedo_adjustmentValueChanged(AdjustmentEvent e) {
    // Rounded to two decimals, so for example 50 gives 100/90 ≈ 1.11.
    double valor=(double)(2*sbTorpedo.getValue())/90;
    textTorpedo.setText(String.valueOf((double)Math.round(valor*100)/100));
  }
  
} // fin torpedoApplet
