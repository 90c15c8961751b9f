/*
 * Names this event "addToCart" by overriding getEventName from its StandardEvent base.
 */
package unnamed;

import java.math.BigDecimal;

public final class AddToCartEvent extends StandardEvent<AddToCartEvent> {
    static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

    @Override
    final String getEventName() {
        return "addToCart";
    }
}
