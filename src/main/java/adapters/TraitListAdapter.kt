/*
 * Shows a list of famous people, each row a name beside a picture that Glide loads from the
 * person's picture URL. A null list shows no rows.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import cz.ixvofen.personalitytest.R
import cz.ixvofen.personalitytest.db.PersonalityTypeData

/** Famous people of a type: the name and the picture, loaded through Glide. */
internal class TraitListAdapter(private val people: List<PersonalityTypeData.FamousPeople>?) :
    RecyclerView.Adapter<TraitListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.trait_picture)
        val name: TextView = view.findViewById(R.id.trait_name)
    }

    override fun getItemCount(): Int = people?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_trait, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The !! holds because getItemCount returns 0 for a null list, so no row is ever bound
        // then.
        val person = people!![position]
        holder.name.text = person.name
        // The request is tied to the image view, so when a reused row is bound again its earlier
        // load is replaced by this one.
        Glide.with(holder.picture).load(person.pictureUrl).into(holder.picture)
    }
}
