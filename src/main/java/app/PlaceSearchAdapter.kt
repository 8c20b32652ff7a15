package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import it.albelor.sisalpaypoints.R

/**
 * mResultList is public and mutable; callers replace or edit it and must notify the adapter so
 * getItemCount and binding stay in step.
 */
class PlaceSearchAdapter (private val mListener: OnPredictionClickListener, var mResultList: ArrayList<AutocompletePrediction>) :
	RecyclerView.Adapter<PlaceSearchAdapter.PlaceViewHolder>() {

	override fun onBindViewHolder(mPredictionHolder: PlaceViewHolder, position: Int) {
		// Get the current prediction
		val prediction = mResultList[position]

		// Setting the full text of the place
		mPredictionHolder.address.text = prediction.getFullText(null)

		// interface for the clicked place, read from the list at click time
		mPredictionHolder.predictedRow.setOnClickListener {
			// The list index captured at bind time is used, so if the list changes without a
			// rebind the click may resolve to another item or go out of range.
			mListener.onPredictionClick(mResultList[position])
		}
	}

	/**
	 * Inflating with attachToRoot false lets RecyclerView attach the row itself while still
	 * applying the parent's layout params.
	 */
	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PlaceViewHolder {
		return PlaceViewHolder(
			(viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.view_place_search, viewGroup, false)
		)
	}

	override fun getItemCount() = mResultList.size

	// The interface for clicked place
	fun interface OnPredictionClickListener{
		fun onPredictionClick(prediction: AutocompletePrediction)
	}

	// The ViewHolder class that represents each place
	inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val predictedRow = itemView.findViewById<View>(R.id.predictedRow)
		val address = itemView.findViewById<TextView>(R.id.address)
	}
}
