/*
 * Maps a layout id plus the tag on the inflated root view to the binding class for that layout.
 * Each known layout is accepted only when the tag matches its "layout/<name>_0" form, and a layout
 * id this mapper does not know gives null.
 */
package androidx.databinding;

import android.view.View;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.chat.ChatFragmentBinding2;
import com.alnotix.android.ycb.chat.ChatItemLeftBindingImpl;
import com.alnotix.android.ycb.chat.ChatItemRightBindingImpl;
import com.alnotix.android.ycb.chat.ConversationFragmentBindingImpl;
import com.alnotix.android.ycb.chat.ConversationItemBindingImpl;

/**
 * The app's layout-to-binding map, as the data-binding build generates it: DataBindingUtil asks it
 * for the binding of an inflated layout. The root of each layout carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is checked before the layout id, so a view without a tag fails even for layouts
        // this mapper does not handle.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.chat_fragment) {
            if ("layout/chat_fragment_0".equals(tag)) {
                return new ChatFragmentBinding2(component, view);
            }
        } else if (layoutId == R.layout.chat_item_left) {
            if ("layout/chat_item_left_0".equals(tag)) {
                return new ChatItemLeftBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.chat_item_right) {
            if ("layout/chat_item_right_0".equals(tag)) {
                return new ChatItemRightBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.conversation_fragment) {
            if ("layout/conversation_fragment_0".equals(tag)) {
                return new ConversationFragmentBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.conversation_item) {
            if ("layout/conversation_item_0".equals(tag)) {
                return new ConversationItemBindingImpl(component, view);
            }
        } else {
            // An unknown layout id returns null rather than throwing.
            return null;
        }
        // Reached only when the layout id matched but the tag did not, e.g. chat_item_left
        // inflated with a root tagged "layout/chat_item_right_0".
        throw new IllegalArgumentException("The tag of the layout is invalid. Received: " + tag);
    }
}
