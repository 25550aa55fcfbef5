/*
 * Opens RecordDetailAct for the record shown by the tile, passing the tile's RecordBean as the
 * "record_bean" extra; the clicked view argument is not used.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calvatix.recitewords.RecordDetailAct;

final class RecordItemClickListener implements View.OnClickListener {

    final RecordItemView recordView;

    RecordItemClickListener(RecordItemView recordView) {
        this.recordView = recordView;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(recordView.getContext(), RecordDetailAct.class);
        intent.putExtra("record_bean", recordView.item);
        recordView.getContext().startActivity(intent);
    }
}
