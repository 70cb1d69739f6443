/*
 * Returns one of two component classes, chosen only by layout type: 1 gets the first, any other
 * value the second; all other arguments pass through unchanged.
 */
package unnamed;

public final class ComponentFactory {

    public static com.facebook.ads.internal.view.component.a.a.b createComponent(ComponentContext context, int layoutType,
                                          RenderMode renderMode, String adId, ComponentConfig config) {
        if (layoutType == 1) {
            return new com.facebook.ads.internal.view.component.a.a.d(context, renderMode, adId, config);
        } else {
            return new com.facebook.ads.internal.view.component.a.a.a(context, renderMode, adId, config);
        }
    }

}
