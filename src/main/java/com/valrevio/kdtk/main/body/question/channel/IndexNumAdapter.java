/*
 * Binds a list of IndexNum items to a RecyclerView, one numbered cell each. The number is drawn
 * larger for the selected item, and a done mark appears for items counted as done.
 * setIndexNumLists must be called before the RecyclerView asks for the item count.
 */
package com.valrevio.kdtk.main.body.question.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.model.IndexNum;

import java.util.List;

public class IndexNumAdapter extends RecyclerView.Adapter<IndexNumAdapter.ViewHolder> {

    private List<IndexNum> indexNumLists;


    public void setIndexNumLists(List<IndexNum> indexNumLists) {
        this.indexNumLists = indexNumLists;
    }



    @Override
    public IndexNumAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_done, parent, false));
    }

    @Override
    public void onBindViewHolder(IndexNumAdapter.ViewHolder holder, int position) {
        holder.bind(indexNumLists.get(position),position);

    }

    @Override
    public int getItemCount() {
        return indexNumLists.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView tvNum;
        private ImageView imgDone;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            tvNum = (TextView) itemView.findViewById(R.id.tv_index_num);
            imgDone = (ImageView) itemView.findViewById(R.id.img_right_done);
        }


        void bind(IndexNum indexNum,int position) {
            tvNum.setText(indexNum.getNum()+"");
            // isSelected is a String: only "1" gives 24dp text, and any other value gives 16dp.
            if (indexNum.getIsSelected().equals("1")){
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
            }else {
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            }
            // isDone is parsed as an integer. Any value above 0, for example "3", shows the mark,
            // while 0 or a negative value hides it with INVISIBLE, so the cell keeps its space.
            if (Integer.parseInt(indexNum.getIsDone())>0){
                imgDone.setVisibility(View.VISIBLE);
            }else {
                imgDone.setVisibility(View.INVISIBLE);
            }
        }


    }
}
