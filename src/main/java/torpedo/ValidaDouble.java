/*
 * Remembers a text field's contents when it gains focus, and restores them on focus loss if
 * Double.valueOf rejects the new text.
 */
package torpedo;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Valida como double el texto del campo que pierde el foco; si no lo es, vuelve el que tenía al ganarlo.
 */
public class ValidaDouble extends FocusAdapter {
  String texto;  // texto del campo al ganar el foco

  public void focusGained(FocusEvent e) {
    texto=((TextField)e.getSource()).getText();
  }

  public void focusLost(FocusEvent e) {
    TextField campo=(TextField)e.getSource();
    try {
      // Empty text also throws here, so an emptied field reverts too.
      Double.valueOf(campo.getText());
    } catch (NumberFormatException ex) {
      campo.setText(texto);
    }
  }
}
