/*
 * Shows a popup built on the flyco BasePopup that lists strings. Entries of 11 characters are
 * masked, and the entry matching the stored phone or name gets a marker icon when control is
 * enabled. onCreatePopupView inflates the layout and keeps the ListView, which setAdapter then
 * fills, so that view must be created first.
 */
package com.elvetec.newcare.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.util.SharedPreference;
import com.flyco.dialog.widget.popup.base.BasePopup;

public class SimpleCustomPop extends BasePopup<SimpleCustomPop> {
    private ListView listBubble;
    public SimpleCustomPop(Context context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        View inflate = View.inflate(mContext, R.layout.layout_bubble_pop, null);
        listBubble = (ListView) inflate.findViewById(R.id.list_bubble);
        // Tapping outside the popup closes it.
        setCanceledOnTouchOutside(true);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * Builds a new adapter on each call, replacing any earlier list. listBubble is null until
     * onCreatePopupView has run.
     */
    public void setAdapter(String[] array, Context c,int isControl) {
        PopAdapater adapater = new PopAdapater(array,c,isControl);
        listBubble.setAdapter(adapater);
    }
    private class PopAdapater extends BaseAdapter{
    	String[] array;
    	Context c;
    	int isControl;
    	public PopAdapater(String[] array,Context c,int isControl) {
			this.array=array;
			this.c=c;
			this.isControl=isControl;
		}
		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, and convertView is ignored.
			View view=View.inflate(c, R.layout.usetpopitem, null);
			TextView tx=(TextView)view.findViewById(R.id.text_name);
			View view1=view.findViewById(R.id.showpop);
			ImageView ig=(ImageView)view.findViewById(R.id.iscontorler);
			// Only the first row hides its showpop view.
			if(position==0){
				view1.setVisibility(View.GONE);
			}
			// 11-digit entries are phone numbers; mask the middle digits
			if(array[position].length()==11){
				String phone=array[position];
				// Characters 3 to 6 are replaced, so 12345678901 becomes 123****8901. Any
				// 11-character string is masked this way, whether or not it is all digits.
				tx.setText(new StringBuilder(phone).replace(3, 7, "****").toString());
			}else{
				tx.setText(array[position]);
			}
			// The icon shows only when the entry equals the stored phone or name and isControl is
			// 1; otherwise it keeps the visibility set in the layout.
			if(SharedPreference.readphone(c).equals(array[position])||SharedPreference.readname(c).equals(array[position])){
				if(isControl==1){
					ig.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}
    	
    }
}
