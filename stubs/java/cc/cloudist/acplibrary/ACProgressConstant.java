// Stand-in for the ACProgress dialog library (not served by any registry): constants its callers pass.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {
    public static final int DIRECT_CLOCKWISE = 100;
    public static final int PIE_AUTO_UPDATE = 200;

    private ACProgressConstant() {
    }
}
