/*
 * Binds book data to bookstore views. One function builds a list-item delegate that shows a single
 * book; the other fills a fixed template of three cover, name and score slots from a list. Both
 * send taps through ARouter to the book detail route, passing the book id and the whole bean.
 */
package app.index.bookshelf

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.adapter.multitype.ItemTypeDelegate
import app.base.adapter.multitype.ItemTypeDelegates
import app.base.util.bindContext
import app.base.util.loadImage
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.novel.modules_index.R
import com.lanlatra.novel.sharebean.SimpleNovelBean

/**
 * 创建热门书籍列表项
 */
fun BookshelfHost.createFirstHeat(): ItemTypeDelegate<SimpleNovelBean> {
    // The lambda gets the view holder and the bound book. The score is formatted through a string
    // resource with the score passed as text.
    return ItemTypeDelegates.create(R.layout.item_index_bookstore_heat22) { _, vh, data, _, _ ->
        (vh.findView(R.id.tv_name) as TextView).text = data.name
        (vh.findView(R.id.tv_score) as TextView).text = context.getString(R.string.n_score2, data.score.toString())
        (vh.findView(R.id.iv_cover) as ImageView).loadImage(data.cover) {
            // The `!!` throws if the holder has no container view, so images load only once the
            // holder is attached to one.
            this.bindContext(vh.containerView!!.context)
        }
        // The listener captures this bind's book, so rebinding the holder replaces the target.
        vh.itemView.setOnClickListener { v->
            ARouter.getInstance()
                .build("/bookstore/book_detail")
                .withString("book_id", data.id)
                .withSerializable("book_detail", data)
                .navigation(v.context)
        }
    }
}

//绑定模板中各本书的封面、书名和评分控件
fun BookshelfHost.bindTemp3(view: View,list:List<SimpleNovelBean>){
    // The three lists are paired by index, so slot i of covers, names and scores shows the same
    // book.
    val covers = ArrayList<View>()
    covers.add(view.findViewById<View>(R.id.temp_bookstore_child_cover1))
    covers.add(view.findViewById<View>(R.id.temp_bookstore_child_cover2))
    covers.add(view.findViewById<View>(R.id.temp_bookstore_child_cover3))

    val names = ArrayList<View>()
    names.add(view.findViewById<View>(R.id.temp_bookstore_child_name1))
    names.add(view.findViewById<View>(R.id.temp_bookstore_child_name2))
    names.add(view.findViewById<View>(R.id.temp_bookstore_child_name3))

    val scores = ArrayList<View>()
    scores.add(view.findViewById<View>(R.id.tv_score1))
    scores.add(view.findViewById<View>(R.id.tv_score2))
    scores.add(view.findViewById<View>(R.id.tv_score3))
    // The list must hold at most three books, or `covers[3]` throws. A shorter list leaves the
    // remaining slots as they were.
    list.forEachIndexed { index, book ->
        (covers[index] as ImageView).loadImage(book.cover) {
            this.bindContext((covers[index] as ImageView).context)
        }
        covers[index].setOnClickListener { v ->
            ARouter.getInstance()
                .build("/bookstore/book_detail")
                .withString("book_id", book.id)
                .withSerializable("book_detail", book)
                .navigation(v.context)
        }
        (names[index] as TextView).text = book.name
        (scores[index] as TextView).text = "${book.score}分"
    }
}
