/*
 * Stand-in for an applet viewer (no applet host runs on these machines; JDK 17 has no appletviewer).
 * It does the host's part and no more: reads the page named on its command line, finds the applet
 * tag, creates the applet that the tag names with this as its AppletStub and AppletContext, puts it
 * in a Frame of the tag's size, calls init() and start(), and exits when the window is closed.
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class VisorApplet implements AppletStub, AppletContext {
  static final int FLAGS=Pattern.CASE_INSENSITIVE|Pattern.DOTALL;
  static final Pattern ATRIBUTO=Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
  URL pagina;
  Map<String,String> parametros=new HashMap<>();  // por nombre en mayúsculas
  public Applet applet;
  public Frame marco;

  public VisorApplet(Path fichero) throws Exception {
    pagina=fichero.toAbsolutePath().toUri().toURL();
    Matcher etiqueta=Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",FLAGS).matcher(Files.readString(fichero));
    if (!etiqueta.find()) throw new IllegalArgumentException("no applet tag in "+fichero);
    parametros.putAll(atributos(etiqueta.group(1)));
    Matcher param=Pattern.compile("<param\\b([^>]*)>",FLAGS).matcher(etiqueta.group(2));
    while (param.find()) {
      Map<String,String> a=atributos(param.group(1));
      parametros.put(a.get("NAME").toUpperCase(),a.get("VALUE"));
    }
    applet=(Applet)Class.forName(parametros.get("CODE")).getDeclaredConstructor().newInstance();
    applet.setStub(this);
  }

  static Map<String,String> atributos(String texto) {
    Map<String,String> a=new HashMap<>();
    Matcher m=ATRIBUTO.matcher(texto);
    while (m.find()) {
      String valor=m.group(2)!=null ? m.group(2) : m.group(3)!=null ? m.group(3) : m.group(4);
      a.put(m.group(1).toUpperCase(),valor);
    }
    return a;
  }

  public void arranca() {
    marco=new Frame(applet.getAppletInfo());  // la información del applet, como título
    marco.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    applet.setPreferredSize(new Dimension(Integer.parseInt(parametros.get("WIDTH")),
        Integer.parseInt(parametros.get("HEIGHT"))));
    marco.add(applet);
    applet.init();
    applet.start();
    marco.pack();
    marco.setVisible(true);
  }

  public static void main(String[] args) throws Exception {
    new VisorApplet(Paths.get(args[0])).arranca();
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return pagina; }
  /**
   * This stub returns the page URL itself, whereas a real host gives the directory holding the
   * applet, or its CODEBASE.
   */
  public URL getCodeBase() { return pagina; }
  public String getParameter(String nombre) { return parametros.get(nombre.toUpperCase()); }
  public AppletContext getAppletContext() { return this; }
  /**
   * Ignored here, whereas a real host resizes the applet's area.
   */
  public void appletResize(int ancho, int alto) {}

  // AppletContext
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  /**
   * Always null in this stub, whereas appletviewer returns a playable clip for the URL.
   */
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String nombre) { return null; }
  public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
  public void showDocument(URL url) {}
  public void showDocument(URL url, String destino) {}
  public void showStatus(String estado) {}
  /**
   * The stream methods keep nothing here, unlike a real context, which stores streams by key.
   */
  public void setStream(String clave, InputStream stream) {}
  public InputStream getStream(String clave) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
