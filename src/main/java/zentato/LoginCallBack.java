package zentato;

/**
 * Called by bussinesslogic.ModuleLaunch1 once the login reply has been stored.
 */
public interface LoginCallBack {
    void loginCall();
}
