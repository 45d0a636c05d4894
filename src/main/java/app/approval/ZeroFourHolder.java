package app.approval;

public class ZeroFourHolder {

    @c.d.c.b0.b_2("0")
    private double zeroValue;
    @c.d.c.b0.b_2("4")
    private double fourValue;

  

    /**
     * Reads the field under "0". fourValue has no accessor here, and both start at 0.0.
     */
    public double get0() {
        return this.zeroValue;
    }
}
