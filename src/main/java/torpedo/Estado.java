package torpedo;

/**
 * Mutable; RungeKutta.resolver overwrites t and x in place on every step.
 */
public class Estado {
  double t, x; // ecuación diferencial t'=1; x'=f(x,t)
  
  public Estado(double t, double x) {
    this.t=t;
    this.x=x;
  }
}
