/*
 * Advances an Estado by one classic fourth-order Runge-Kutta step of size h for x'=f(x,t), with f
 * supplied by subclasses.
 */
package torpedo;

public abstract class RungeKutta {
  double h;  // paso
 
  RungeKutta(double h) {
    this.h=h;
  }
  
  public void resolver(Estado e) {
    double x=e.x;
    double t=e.t;
    double k1=h*f(x,t);
    double k2=h*f(x+k1/2,t+h/2);
    double k3=h*f(x+k2/2,t+h/2);
    double k4=h*f(x+k3,t+h);
    x+=(k1+2*k2+2*k3+k4)/6;
    e.x=x;
    e.t=t+h;
  }
  
  public abstract double f(double y, double t);                       
}
