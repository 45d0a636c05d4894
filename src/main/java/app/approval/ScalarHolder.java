package app.approval;

public class ScalarHolder {

    @c.d.c.b0.b_2("S")
    private double scalar;

    public ScalarHolder() {

    }

    

    /**
     * The accessors are named after the annotation string "S", not the field name scalar.
     */
    public double getS() {
        return this.scalar;
    }

    public void setS(double scalar) {
        this.scalar = scalar;
    }
}
