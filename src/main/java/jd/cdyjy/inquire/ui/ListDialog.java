/*
 * Builds a bottom-anchored options dialog from the ddtl_dialog_list layout. The constructor sizes
 * the window and wires the list and the cancel row; setTitleText, setListData and
 * setCancleVisibility fill it in afterwards. A row click first dismisses the dialog, then passes
 * the row's position to ListItemClick when one was given.
 */
package jd.cdyjy.inquire.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.yz.R;

import java.util.List;

/**
 * A bottom dialog with a title and a list of options; picking one closes the dialog and reports
 * its index. Width and height are window sizes in pixels, or a ViewGroup.LayoutParams constant
 * (-1 match parent, -2 wrap content).
 */
public class ListDialog extends Dialog {

    public interface ListItemClick {
        void onItemClick(int which);
    }

    private final TextView mTitle;
    private final ListView mListView;
    private final View mCancel;

    public ListDialog(Context context, int width, int height, final ListItemClick listItemClick) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.ddtl_dialog_list);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, height);
        }
        mTitle = (TextView) findViewById(R.id.dialog_list_title);
        mListView = (ListView) findViewById(R.id.dialog_list_view);
        mCancel = findViewById(R.id.dialog_list_cancel);
        // Hidden until setCancleVisibility(true). It only dismisses and does not tell the
        // listener.
        mCancel.setVisibility(View.GONE);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports; with a null listener the click just closes the
                // dialog.
                dismiss();
                if (listItemClick != null) {
                    listItemClick.onItemClick(position);
                }
            }
        });
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setListData(List<String> list) {
        // With this ArrayAdapter constructor, each string is shown in the item layout, whose root
        // must be a TextView.
        mListView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.ddtl_item_dialog_list, list));
    }

    public void setCancleVisibility(boolean visible) {
        mCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
