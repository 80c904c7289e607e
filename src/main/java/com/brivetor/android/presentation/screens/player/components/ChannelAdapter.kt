/*
 * Shows a focusable list of channels for D-pad navigation, each row with a name, number, logo and
 * a marker on the current channel. Rows come from a ListAdapter that diffs by channel id, and
 * updateChannels swaps the list and the current id together. Each bind wires click and key events
 * to the selection and dismiss callbacks, animates focus, and posts a focus request to the current
 * channel's row.
 */
package com.brivetor.android.presentation.screens.player.components

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.brivetor.android.R
import com.brivetor.android.domain.model.ContentStream

import timber.log.Timber

class ChannelAdapter(
    initialChannels: List<ContentStream>,
    private var currentChannelId: String?,
    private val onChannelSelected: (ContentStream) -> Unit,
    private val onDismiss: () -> Unit
) : ListAdapter<ContentStream, ChannelAdapter.ChannelViewHolder>(DIFF) {

    companion object {
        /**
         * Rows match by id, and their contents are compared with equals, so a changed field on the
         * same id rebinds that row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ContentStream>() {
            override fun areItemsTheSame(oldItem: ContentStream, newItem: ContentStream): Boolean {
                return oldItem.id == newItem.id
            }
            override fun areContentsTheSame(oldItem: ContentStream, newItem: ContentStream): Boolean {
                return oldItem == newItem
            }
        }
    }

    init {
        // The rows start from the constructor's list; later lists must go through updateChannels
        // so the current id stays in step.
        submitList(initialChannels)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        return ChannelViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = getItem(position)
        
        // Set channel info
        holder.name.text = channel.title
        // A null channel number shows "---" in place of a number.
        holder.number.text = channel.channelNumber?.toString() ?: "---"
        
        // Load logo
        val imageLoader = Coil.imageLoader(holder.logo.context)
        // The placeholder shows while loading, error shows on failure, and fallback shows when
        // imageUrl is null; the image is sized to 96x54 with an 8-pixel corner radius.
        val request = ImageRequest.Builder(holder.logo.context)
            .data(channel.imageUrl)
            .target(holder.logo)
            .placeholder(R.drawable.ic_tv)
            .error(R.drawable.ic_tv)
            .fallback(R.drawable.ic_tv)
            .size(96, 54)
            .transformations(RoundedCornersTransformation(8f))
            .crossfade(true)
            .build()
        imageLoader.enqueue(request)
        
        // Show indicator for current channel
        val isCurrentChannel = channel.id == currentChannelId
        // The marker shows only on the row whose id equals currentChannelId.
        holder.currentIndicator.visibility = if (isCurrentChannel) View.VISIBLE else View.GONE

        // Set click listener
        holder.itemView.setOnClickListener {
            Timber.d("Channel clicked: ${channel.title}")
            // Each bind sets a new listener, so a recycled holder always reports the channel it
            // now shows.
            onChannelSelected(channel)
        }
        
        // Set key listener for TV navigation
        holder.itemView.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Only ACTION_DOWN is handled, and ACTION_UP returns false. CENTER selects and
                // RIGHT dismisses; any other key returns false so the default focus search still
                // runs.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        Timber.d("Channel selected with D-pad: ${channel.title}")
                        onChannelSelected(channel)
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        onDismiss()
                        true
                    }
                    // UP/DOWN are handled by default RecyclerView navigation
                    else -> false
                }
            } else false
        }
        
        // Enlarge and highlight the focused item
        holder.itemView.setOnFocusChangeListener { view, hasFocus ->
            val scale = if (hasFocus) 1.06f else 1.0f
            val elevation = if (hasFocus) 10f else 2f
            // The focused row grows to 106% over 150 ms, and the scale returns to 1.0 when focus
            // leaves.
            view.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
            (view as androidx.cardview.widget.CardView).apply {
                // The item layout's root must be a CardView, or this cast throws when focus
                // changes.
                setCardBackgroundColor(if (hasFocus) android.graphics.Color.parseColor("#2196F3") else android.graphics.Color.parseColor("#1A1A1A"))
                cardElevation = elevation
            }
            // Visual focus indication for children
            holder.name.setTextColor(if (hasFocus) android.graphics.Color.WHITE else android.graphics.Color.parseColor("#FFFFFF"))
        }
        
        // Ensure the item is focusable for D-pad navigation
        holder.itemView.isFocusable = true
        // With this set to false, a tap in touch mode fires the click at once rather than first
        // taking focus.
        holder.itemView.isFocusableInTouchMode = false
        holder.itemView.isClickable = true
        
        // Auto-focus the current channel if it's selected but not focused
        if (isCurrentChannel && !holder.itemView.hasFocus()) {
            // The request is posted so it runs after the bind, and it runs on every bind of the
            // current row. After updateChannels rebinds all rows, focus therefore moves to the new
            // current channel.
            holder.itemView.post {
                // This post is needed to ensure focus handling is called after the view is fully bound
                holder.itemView.requestFocus()
                Timber.d("ChannelAdapter: Requesting focus for current channel: ${channel.title}")
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The id's Int hashCode is widened to Long.
        return getItem(position).id.hashCode().toLong()
    }
    
    /**
     * The id is stored before submitList. When it changes, every row is rebound once the new list
     * is in, so the indicator and focus move even where DIFF reports no change.
     */
    fun updateChannels(newChannels: List<ContentStream>, newCurrentChannelId: String?) {
        // The comparison has to run before the field is overwritten, or it would always be false.
        val channelChanged = newCurrentChannelId != currentChannelId
        this.currentChannelId = newCurrentChannelId
        // The callback runs once the new list is committed, so itemCount is the new list's size.
        submitList(newChannels) { if (channelChanged) notifyItemRangeChanged(0, itemCount) }
    }
    
    /**
     * The views are looked up once per holder, and requireViewById throws if item_channel lacks
     * any of these ids.
     */
    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.channel_name)
        val number: TextView = view.requireViewById(R.id.channel_number)
        val logo: ImageView = view.requireViewById(R.id.channel_logo)
        val currentIndicator: View = view.requireViewById(R.id.current_indicator)
    }
}
