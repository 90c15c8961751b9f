/*
 * Marker view type adding nothing to the base view interface.
 */
package unnamed;

import com.tenor.android.core.view.IBaseView;

public interface SearchBaseView extends IBaseView {

}
