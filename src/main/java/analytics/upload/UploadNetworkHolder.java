package analytics.upload;

import com.instabug.library.network.NetworkManager;

/**
 * a holder for network object in the sdk
 */
public class UploadNetworkHolder {
    /**
     * Starts out null. Each holder creates its own NetworkManager.
     */
    public static UploadNetworkHolder instance;
    public NetworkManager networkManager = new NetworkManager();
}
