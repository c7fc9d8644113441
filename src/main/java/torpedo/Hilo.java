/*
 * Runs the simulation on its own thread: putMsg sets the mode and wakes it, and each pass calls
 * parent.canvas.mover() outside the lock and then sleeps 10 ms.
 */
package torpedo;

/**
 * Hilo de la simulación: empieza en pausa y, según el último mensaje, llama a parent.canvas.mover().
 */
public class Hilo extends Thread {
  TorpedoApplet parent;
  int msg=0;  // 0: pausa, 1: paso único, 2: correr

  public Hilo(TorpedoApplet p) {
    parent=p;
  }

  synchronized void putMsg(int msg) {
    this.msg=msg;
    // The wake-up is needed because run waits on this same monitor for as long as msg is 0.
    notify();
  }

  public void run() {
    try {
      while (true) {
        synchronized (this) {
          while (msg==0) wait();  // espera el siguiente mensaje
          if (msg==1) msg=0;  // un paso y vuelve a la pausa
        }
        // fuera del bloque, para que mover pueda llamar a putMsg(0) al llegar al éxito
        parent.canvas.mover();
        sleep(10);
      }
    } catch (InterruptedException e) {
    }
  }
}
