/*
 * Starts the channel by asking TrackingFacade once to refresh the device state.
 */
package channel;

/**
 * Starts the SDK's channel: reads the device state once.
 */
public class ChannelInitializer {
    private static final ChannelInitializer instance = new ChannelInitializer();

    public static ChannelInitializer getInstance() {
        return instance;
    }

    public void init() {
        TordaTro.TrackingFacade.getInstance().refreshDeviceState();
    }
}
