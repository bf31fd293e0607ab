/*
 * Shows a list of image paths, one disuss_image_item per entry, each loaded from App.PICTURE plus
 * its path. Tapping an image hands its position and the whole path list to ImgUtil.imageBrower. An
 * empty or null entry keeps its slot but hides its image.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.ImgUtil;

import java.util.ArrayList;

public class DisussImageAdapter extends BaseAdapter{

    /**
     * Starts empty, so getCount is 0 until setSreImage is called. setSreImage replaces the
     * reference without notifying the view.
     */
    private ArrayList<String> sreImage=new ArrayList<String>();
    private LayoutInflater inflater;
    private Context context;
    public DisussImageAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }
    public void setSreImage(ArrayList<String> sreImage)
    {
        this.sreImage=sreImage;
    }
    @Override
    public int getCount() {
        return sreImage.size();
    }

    @Override
    public Object getItem(int position) {
        return sreImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.disuss_image_item,null);
            holder=new Holder();
            holder.disussImage= (ImageView) convertView.findViewById(R.id.disussImage);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        String str=sreImage.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either hides the image with GONE. A
        // recycled row that was hidden is made VISIBLE again before loading.
        if (!TextUtils.isEmpty(str))
        {
            holder.disussImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(App.PICTURE+str)
                    .placeholder(R.drawable.touxiang)
                    .error(R.drawable.fillwide)
                    .into(holder.disussImage);
        }else {
            holder.disussImage.setVisibility(View.GONE);
        }
        // The listener is reset on every bind, so it uses this row's position. The full list goes
        // along, empty entries included, so that position still indexes the same path.
        holder.disussImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ImgUtil.imageBrower(context,position,sreImage);
            }
        });

        return convertView;
    }
    class Holder{
        private ImageView disussImage;
    }
}
