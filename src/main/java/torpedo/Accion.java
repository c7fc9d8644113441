/*
 * Routes the applet's button clicks to its handler methods by comparing the event source by
 * identity with btnEmpieza, btnPausa and btnPaso; any other source is ignored.
 */
package torpedo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Accion implements ActionListener {
  TorpedoApplet parent;

  public Accion(TorpedoApplet p) {
    parent=p;
  }

  public void actionPerformed(ActionEvent e) {
    Object fuente=e.getSource();
    if (fuente==parent.btnEmpieza) parent.btnEmpieza_actionPerformed(e);
    else if (fuente==parent.btnPausa) parent.btnPausa_actionPerformed(e);
    else if (fuente==parent.btnPaso) parent.btnPaso_actionPerformed(e);
  }
}
