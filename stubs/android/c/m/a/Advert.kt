// Stand-in for the ad SDK's advert (c.m.a.Advert): plain fields only; nothing loads or sets an advert here.
package c.m.a

class Advert(var title: CharSequence?, var intro: CharSequence?, val type: Int, var cover: String?) {
    /** Drops what the advert holds. */
    fun release() {
        title = null
        intro = null
        cover = null
    }
}
