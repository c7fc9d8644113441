/*
 * Draws a torpedo chasing a ship, using double buffering. paint recomputes the origin and scale
 * from the font and the canvas size, then update clears an offscreen image and calls dispositivo.
 * setNuevo resets the shared Estado and builds a new Oscilador. Each mover call takes one
 * Runge-Kutta step on that Estado and requests a repaint. movimiento turns the state (time t,
 * torpedo height estado.x) into screen points for the torpedo, its trail and its heading arrow,
 * and for the ship moving at unit speed along height 1. It shifts the horizontal window whenever
 * the torpedo runs past it.
 */
package torpedo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class MiCanvas  extends Canvas{
  TorpedoApplet parent;
  int wAncho, wAlto;
  int cAlto, cAncho;  // caracter en eje: cAlto, cAncho
  int orgX, orgY;  // origen de escalas
  double escala;
  
  int iMax;
  double vTorpedo; // velocidad del torpedo
  Estado estado=new Estado(0,0);
  Oscilador oscilador=null;
  Polygon pol= new Polygon();
  int multiplicar;
  int contador;
  
  boolean bExito=false;
  
  Image  imag;
  Graphics gBuffer;
  Dimension dim;
  
  public MiCanvas(TorpedoApplet p) {
    parent=p;
    setBackground(Color.white);
  }
  
  void origenEscalas(Graphics g) {
    wAncho=getSize().width;
    wAlto=getSize().height;
    cAlto=g.getFontMetrics().getHeight();
    cAncho=g.getFontMetrics().stringWidth("0");
    orgX=3*cAlto;
    orgY=wAlto-cAlto-cAncho;
    // Height 1, the ship's line, sits at 1/1.1 of the drawing height, which leaves some room above
    // it.
    escala=orgY/1.1;
  }
  
  void setNuevo(double vTorpedo) {
    this.vTorpedo=vTorpedo;
    estado=new Estado(0,0);
    oscilador=new Oscilador(vTorpedo,0.0025);
    pol.npoints=0;
    // Number of 0.1-unit ticks that fit right of the origin, which is also the width in tenths of
    // each horizontal window. This relies on origenEscalas having already run in an earlier paint.
    iMax=(int)(10*(wAncho-orgX)/escala);
    multiplicar=0;
    bExito=false;
  }
  
  void mover() {
    // calcula el nuevo estado
    oscilador.resolver(estado);
    // Capture happens at time v/(v²-1), which exists only for v>1; with the default 1.4 it is
    // 1.4/0.96 ≈ 1.458. The state is then pinned to the ship's height and that exact time, so the
    // final frame shows the hit.
    if (vTorpedo>1 && estado.t>=vTorpedo/(vTorpedo*vTorpedo-1)) {  // ÉXITO
      bExito=true;
      parent.hilo.putMsg(0);  // pausa
      estado.x=1;
      estado.t=vTorpedo/(vTorpedo*vTorpedo-1);
    }
    contador++;
    repaint(); // ejecuta dispositivo
  }

  void dispositivo(Graphics g) {
    movimiento(g);
    if (bExito) exito(g);
  }
  
  void movimiento(Graphics g) {
    // eje X
    int x1=0;
    g.drawLine(orgX,orgY,wAncho,orgY);
    g.drawString("X",wAncho-2*cAncho,orgY-1);
    for (int i=0;i<=iMax;i++){
      x1=orgX+(int)(i*escala/10);
      g.drawLine(x1,orgY,x1,orgY+cAncho/2);
      // Labels use the global tick index, so after k window shifts tick i reads (i+k·iMax)/10;
      // every 5th tick gets a label and every 10th a longer mark.
      if ((i+multiplicar*iMax)%5==0) {
        String texto=String.valueOf((double)(i+multiplicar*iMax)/10);
        g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgY+cAncho+cAlto-2);
        g.drawLine(x1,orgY,x1,orgY+3*cAncho/4);
      }
      if ((i+multiplicar*iMax)%10==0)
        g.drawLine(x1,orgY,x1,orgY+cAncho);
    }
    // eje Y
    g.drawLine(orgX,orgY,orgX,0);
    g.drawString("Y",orgX+cAncho,cAlto);
    for (int i=0;i<=10;i+=2) {
      int y1=orgY-(int)(i*escala/10);
      g.drawLine(orgX,y1,orgX-cAncho,y1);
      String texto=String.valueOf((double)i/10);
      g.drawString(texto,orgX-g.getFontMetrics().stringWidth(texto)-cAncho,y1+cAlto/2);
      y1=orgY-(int)((i+1)*escala/10);
      g.drawLine(orgX,y1,orgX-cAncho/2,y1);
    }    
    // calcular punto actual del torpedo
    // posición, su velocidad y su ángulo
    double x=0;  // posición x del torpedo 
    double ang=Math.PI/2; // dirección del torpedo
    if (oscilador!=null) {
      double vy=oscilador.f(estado.x,0);
      // f is zero once the height reaches 1, on the ship's line; the torpedo then sits at x=t and
      // heads horizontally.
      if (vy<Double.MIN_VALUE) {
        x=1*estado.t;
        ang=0;
      } else {
        // Places the torpedo on the line toward the ship at (t,1) whose slope vy/vx matches its
        // velocity, with vx=sqrt(v²-vy²); ang is that heading measured from the horizontal.
        x=1*estado.t-(1-estado.x)*Math.sqrt(vTorpedo*vTorpedo/(vy*vy)-1);
        ang=Math.acos(Math.sqrt(1-vy*vy/(vTorpedo*vTorpedo)));
      }
      // programa de cálculo del torpedo: estado.t,estado.x --> x,ang
      int x2=orgX+(int)(iMax*escala/10);
      x1=orgX+(int)((x-(double)(multiplicar*iMax)/10)*escala);
      // Past the right edge, the window moves one width further, the trail is dropped and the rest
      // of this frame is skipped.
      if (x1>x2) {  //salta al incrementar la escala
        multiplicar++;
        pol.npoints=0;
        return;
      }
    }    
    int y1=orgY-(int)(estado.x*escala);
    // A trail point is added only on frames where the step counter is a multiple of 5.
    if (contador%5==0) pol.addPoint(x1,y1);
    g.setColor(Color.red);
    g.drawPolyline(pol.xpoints,pol.ypoints,pol.npoints);
    g.fillOval(x1-2,y1-2,4,4);
    // x marcas de referencia
    int y2=y1;
    do {
      g.drawLine(x1,y2,x1,y2+cAncho/2);
      y2+=cAncho;
    } while (y2<orgY);
    // y
    int x2=x1;
    do {
      g.drawLine(x2,y1,x2-cAncho/2,y1);
      x2-=cAncho;
    } while(x2>orgX);
    
    // Arrow length grows with torpedo speed, at two text heights per unit.
    dibujaFlecha(g,ang,x1,y1,(int)(2*cAlto*vTorpedo),Color.black);

    String texto=String.valueOf((double)Math.round(x*100)/100);
    g.drawString(texto,x1+2,orgY-2);
    texto=String.valueOf((double)Math.round(estado.x*100)/100);
    g.drawString(texto,orgX+2,y1-2); 
    // _ _ _ textos
    Font oldFont=g.getFont();
    g.setFont(new Font("Times",Font.BOLD,14));
    texto=String.valueOf((double)Math.round(estado.t*100)/100);
    g.drawString("t(s): "+texto,orgX+10*cAncho,g.getFontMetrics().getHeight()+cAncho);
    // Straight-line distance from the torpedo (x, estado.x) to the ship (t, 1).
    double dist=Math.sqrt((1-estado.x)*(1-estado.x)+(1*estado.t-x)*(1*estado.t-x));
    texto=String.valueOf((double)Math.round(dist*1000)/1000);
    g.drawString("distancia: "+texto,orgX+28*cAncho,g.getFontMetrics().getHeight()+cAncho);
    g.setFont(oldFont);
    // _ _ _ barco
    x1=orgX+(int)((1*estado.t-(double)(multiplicar*iMax)/10)*escala);
    y1=orgY-(int)(1*escala);
    g.setColor(Color.blue);
    g.drawLine(orgX,y1,x1,y1);
    g.fillOval(x1-2,y1-2,4,4);
  }
  
  void exito(Graphics g) {
    int x1=orgX+(int)((1*estado.t-(double)(multiplicar*iMax)/10)*escala);
    int y1=orgY-(int)(1*escala);
    int wFigura=parent.exito.getWidth(this);
    int hFigura=parent.exito.getHeight(this);
    g.drawImage(parent.exito,x1-wFigura/2,y1-hFigura/2,this);
  }

  void dibujaFlecha(Graphics g, double fi, int x1, int y1, int longitud,Color color) {
    int cap=g.getFontMetrics().stringWidth("0");
    g.setColor(color);
    // Arrows shorter than one digit width are not drawn.
    if (longitud<cap) return;
    // dibuja flecha (x1,y1) -> (x2,y2)
    int x2=x1+(int)(longitud*Math.cos(fi));
    int y2=y1-(int)(longitud*Math.sin(fi));
    g.drawLine(x1,y1,x2,y2);  // línea
    // un lado de la punta, a 30° de la línea
    int x3=x2-(int)(cap*Math.cos(fi-Math.PI/6));  
    int y3=y2+(int)(cap*Math.sin(fi-Math.PI/6));
    g.drawLine(x2,y2,x3,y3);
    // otro lado de la punta
    x3=x2-(int)(cap*Math.sin(-fi+2*Math.PI/6));  
    y3=y2+(int)(cap*Math.cos(-fi+2*Math.PI/6));
    g.drawLine(x2,y2,x3,y3);
  }
  
  public void paint(Graphics g) {
    // Scales are recomputed on every paint, so a resize is picked up.
    origenEscalas(g);
    update(g);
  }
  
  public void update(Graphics g) {
    Dimension d=getSize();
    // The offscreen image is rebuilt on first use or after a resize; dim is read only once gBuffer
    // exists.
    if (gBuffer==null || d.width!=dim.width || d.height!=dim.height) {
      dim=d;
      imag=createImage(d.width,d.height);
      gBuffer=imag.getGraphics();
    }
    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
    gBuffer.setColor(Color.black);
    dispositivo(gBuffer);
    g.drawImage(imag,0,0,null);
  }

}
