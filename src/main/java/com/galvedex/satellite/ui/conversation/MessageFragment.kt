/*
 * Shows one conversation's messages in a reversed, paged RecyclerView, with a listing header, a
 * text box for sending, and menus for calling or applying. onCreate reads the conversation id and
 * listing alias, and onViewCreated builds the list before asking MessageViewModel to load the
 * conversation and its paged messages. Each page emission goes through bindMessageList, which
 * binds the header once, submits the list, wires the buttons and rebuilds the Inquiry. Typed sends
 * and retries both end in postMessage, which watches sendingStatus for the result. The touch
 * listener, scrollToLatest and the send observer share touchActive, so a list update does not undo
 * a user's scroll until the next send result.
 */
package com.galvedex.satellite.ui.conversation

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.galvedex.satellite.BindingVariables
import app.resources4.ColorRes
import resources.DimenRes
import resources.DrawableRes
import app.resources4.IdRes
import com.galvedex.satellite.Inquiry
import resources.MenuRes
import com.galvedex.satellite.SatelliteLibrary
import app.resources4.StringRes
import com.galvedex.satellite.data.local.Message
import com.galvedex.satellite.ui.ScrollPaginationListener
import com.galvedex.satellite.util.AppLog
import com.galvedex.satellite.util.MessageStatus
import com.galvedex.satellite.util.NetworkUtil
import com.galvedex.satellite.util.PhoneUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.KoinComponent

/**
 * Bundle keys, used both for fragment arguments in newInstance and for saved state in
 * onSaveInstanceState and onCreate.
 */
private const val ARG_CONVERSATION_ID = "ARG_CONVERSATION_ID"
private const val ARG_LISTING_ALIAS = "ARG_LISTING_ALIAS"
private const val ARG_SPAM = "ARG_SPAM"

class MessageFragment : Fragment(), KoinComponent {

    private val viewModel: MessageViewModel by viewModel()
    private var messageAdapter: MessageAdapter? = null
    private var optionsSheet: BottomSheetDialog? = null
    /**
     * Both flags are taken from the first message of each non-empty page in bindMessageList; spam
     * is also written to saved state.
     */
    private var spam: Boolean = false
    private var archived: Boolean = false
    private var listingAlias = ""
    /**
     * Size of the last PagedList seen, or null when that emission was null; it is set even for an
     * empty list.
     */
    private var itemCount: Int? = null
    private var conversationId =  ""
    private var conversation: ConversationData? = null
    private var layoutManager: LinearLayoutManager? = null
    private var paginationListener: ScrollPaginationListener? = null
    /**
     * Set by the first bindHeader call so that later page emissions leave the header as first
     * bound.
     */
    private var headerBound = false
    private var inquiry: Inquiry? = null
    /**
     * Set on ACTION_DOWN in the list and cleared only when a send result arrives; while true,
     * scrollToLatest does nothing.
     */
    private var touchActive: Boolean = false
    private var conversationLoaded = false
    /**
     * Each field holds the single observer currently registered, so that the next call can remove
     * it before adding a new one and results are not reported twice.
     */
    private var sendingObserver: Observer<Boolean?>? = null
    private var noInternetObserver: Observer<Boolean>? = null


    /**
     * Sets the progress bar back to the progress_bar_height dimension, or to 1 px when there is no
     * context; fetchMessages calls it after ensureProgressBarHeight has raised the bar.
     */
    private fun resetProgressBarHeight(){

        val progresssBarHeight = context?.resources?.getDimensionPixelSize(DimenRes.progress_bar_height)?:1

        val progressBar = view?.findViewById<ProgressBar>(IdRes.progressBar)
        progressBar?: return
        val lp = progressBar.layoutParams
        lp.height = progresssBarHeight
        progressBar.layoutParams = lp

    }

    /**
     * Blank input is ignored after trimming, so "   " sends nothing and leaves the text box as it
     * is.
     */
    private fun sendTypedMessage(){
        val text = this.view?.findViewById<EditText>(IdRes.et_message)?.text.toString().trim()
        if(text.isNotBlank()) {
            if(conversation == null){
                SatelliteLibrary.logger?.error(AppLog.tag(),"NULL CONVERSATIONDATA")
            }
            // The current time in milliseconds serves as both the message id and its timestamp.
            // Each conversation field falls back to "" when conversation has not arrived yet, and
            // the application flag falls back to true. The message starts in the Sending status.
            val message = Message(
                System.currentTimeMillis().toString(),
                conversation?.senderName ?: "",
                conversation?.email ?: "",
                conversation?.referenceEmail ?: "",
                conversation?.referenceName ?: "",
                true,
                text,
                System.currentTimeMillis(),
                conversation?.messageType ?: "",
                conversationId,
                conversation?.inquiryId,
                conversation?.listingAlias ?: "",
                conversation?.address ?: "",
                conversation?.isApplicationEnabledByLandlord ?: true,
                status = MessageStatus.Sending.name,
                isOffMarket = conversation?.isOffMarket,
                photoUrl = conversation?.photoUrl ?: "",
                price = conversation?.price ?: "",
                beds = conversation?.beds ?: "",
                numBathroomsLow = conversation?.numBathroomsLow ?: "",
                numBathroomsHigh = conversation?.numBathroomsHigh ?: "",
                landlordName = conversation?.landlordName ?: "",
                landlordPhoneNumber = conversation?.landlordPhoneNumber ?: "",
                encodedAlias = conversation?.encodedAlias ?: ""
            )
            if(message.conversationId.isBlank()){
                SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                        " ${message.listingAlias} ${message.conversationId}")
            }
            postMessage(message)

        }
    }

    /**
     * Does nothing without a context. The message is handed to the view model only after the
     * result observer is registered, so the result of this send cannot arrive unobserved.
     */
    private fun postMessage(message: Message) {

        context ?: return

        if(message.listingAlias.isBlank() || message.conversationId.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                    ""+" "+message.listingAlias+" "+message.conversationId)
        }
        // Removes the observer of a previous send so that only the latest message is logged and
        // tracked.
        sendingObserver?.let { viewModel.sendingStatus.removeObserver(it) }
        var armed = false
        val observer = object : Observer<Boolean?>
        {
            override fun onChanged(it: Boolean?) {
                    // The value replayed on registration belongs to an earlier send and is ignored.
                    if (!armed) return
                    // A null status is skipped and does not reset touchActive.
                    it ?: return
                    if (it) {
                        AppLog.info(AppLog.tag(), "Message sent: $message")
                        SatelliteLibrary.tracker?.trackSend()
                    } else {
                        AppLog.info(AppLog.tag(), "Sending message failed: $message")
                    }

                // Clearing the flag and scrolling to position 0 brings the newest message back
                // into view after either success or failure.
                touchActive = false
                (view?.findViewById<RecyclerView>(IdRes.message_recycler_view) as RecyclerView).layoutManager?.scrollToPosition(0)

            }
        }
        sendingObserver = observer
        viewModel.sendingStatus.observe(viewLifecycleOwner, observer)
        armed = true
        viewModel.sendMessage(message)


        // The box is cleared right after the send is queued, whatever the result turns out to be.
        this@MessageFragment.view?.findViewById<EditText>(IdRes.et_message)?.setText("")


    }


    /**
     * Builds the adapter, the reversed layout, pagination and scroll behaviour. It must run after
     * the view exists, because it calls requireView.
     */
    private fun setupRecycler() {



        context?:let{
            AppLog.warn(AppLog.tag(),"Context is null")
            return
        }

        // The adapter stays null when the fragment has no activity; the null-safe calls below then
        // register no data observer and no long-click listener.
        messageAdapter = activity?.let { MessageAdapter(  requireContext(),viewModel, viewLifecycleOwner , it) }

        // With reverseLayout, adapter position 0 is drawn at the bottom, which is why
        // scrollToPosition(0) is used as "scroll to newest" in this class.
        layoutManager = LinearLayoutManager(requireContext()).apply { reverseLayout = true }
        val recycler = requireView().findViewById<RecyclerView>(IdRes.message_recycler_view)
        recycler.layoutManager = layoutManager
        recycler.adapter = messageAdapter


        // Every change, range change and insertion jumps to the newest message, unless touchActive
        // is set.
        messageAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                scrollToLatest()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                scrollToLatest()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                scrollToLatest()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                scrollToLatest()
            }
        })
        messageAdapter?.setOnMessageLongClickListener {
            showMessageOptions(it)
        }
        val lm = layoutManager ?: return
        // The listener is only created when a layout manager exists. When the user scrolls near
        // the end, it triggers loadNextPage, which asks for messages older than the last loaded
        // one.
        paginationListener = ScrollPaginationListener(lm) { loadNextPage() }.also {
            recycler.addOnScrollListener(it)
        }


        // ACTION_DOWN marks the list as touched. The event is still passed to the view's own
        // onTouchEvent, so scrolling works as normal.
        recycler.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) touchActive = true
            v?.performClick()
            v?.onTouchEvent(event) ?: true
        }

        // Combined with reverseLayout, this keeps a short list anchored at the bottom of the
        // screen.
        lm.stackFromEnd = true

        // Keeps the same messages in sight when the list gets shorter.
        recycler.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {  // RecyclerView shortened
                // Waits 100 ms so the new layout has settled, then scrolls by the lost height. For
                // example, a bottom edge that moves from 1800 to 1200 px scrolls the content by
                // 600 px.
                recycler.postDelayed({
                    recycler.scrollBy(0, oldBottom - bottom)
                }, 100)
            }
        }

    }

    /**
     * Runs on every PagedList emission. Null or empty lists only update itemCount; everything else
     * depends on the first item, which is also the newest one.
     */
    private fun bindMessageList(list: PagedList<Message>?, view: View) {

        itemCount = list?.size

        list?.takeIf { it.isNotEmpty() }?.let { pagedList ->
            val firstItem = pagedList.firstOrNull()
            AppLog.info(AppLog.tag(), "Price ${firstItem?.price}")
            bindHeader(
                title = firstItem?.senderName,
                subtitle = firstItem?.senderEmail,
                price = firstItem?.price,
                rating = firstItem?.state,
                photoUrl = firstItem?.photoUrl,
                listingType = firstItem?.listingType,
                beds = firstItem?.beds,
                isOffMarket = firstItem?.isOffMarket,
                isMultifamily = firstItem?.isMultifamily,
                canCall = firstItem?.canCall,
                referenceId = firstItem?.referenceId
            )

            // Submits the list to the adapter and tracks the count of loaded messages, not the
            // total number in the conversation.
            messageAdapter?.submitList(pagedList)
            SatelliteLibrary.tracker?.trackMessageCount(pagedList.size)
            messageAdapter?.getMessageAt(0)
            spam = pagedList[0]?.isSpam ?: false
            archived = pagedList[0]?.isArchived ?: false

            // The send and call listeners are set again on each emission. The call button uses
            // conversation.phone; when conversation is still null, a tap does nothing.
            view.findViewById<Button>(IdRes.send_button)?.setOnClickListener {
                sendTypedMessage()
            }

            val callButton = view.findViewById<ImageButton>(IdRes.call_button)

            callButton?.setOnClickListener {
                conversation?.let {
                    val phoneNumber = it.phone ?: ""
                    if (phoneNumber.isNotEmpty()) {
                        PhoneUtil.call(phoneNumber, activity)
                        SatelliteLibrary.tracker?.trackCall()
                    } else {
                        showSnackbar(getString(StringRes.phone_number_not_available))
                    }
                }

            }

            // For multifamily listings, the edit bar's children are replaced by the
            // message_edit_bar layout, its HTML text is shown, and the list's background is
            // cleared.
            if (firstItem?.isMultifamily == true) {
                val scroll = view.findViewById<ViewGroup>(IdRes.edit_bar)
                val vi = this.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val v = vi.inflate(BindingVariables.message_edit_bar, scroll, false)

                scroll.removeAllViews()
                scroll.addView(v)
                val tvLeftMessage = scroll.findViewById<TextView>(IdRes.tv_left_message)
                tvLeftMessage.text = Html.fromHtml(getString(StringRes.left_message_text), 0)

                (scroll.parent as View).findViewById<RecyclerView>(IdRes.message_recycler_view).setBackgroundResource(0)

            }

            viewModel.failSendingMessages(conversationId)

            // This runs after the send listener was set above. A newest message marked as spam
            // therefore leaves a text box with inputType 0 and no send action.
            if (messageAdapter?.getMessageAt(0)?.isSpam == true) {
                val etMessage = requireView().findViewById<EditText>(IdRes.et_message)
                etMessage?.setOnClickListener(null)
                etMessage?.inputType = 0
                requireView().findViewById<Button>(IdRes.send_button)?.setOnClickListener(null)
            }

            // The Inquiry is rebuilt from the newest message on each emission. Email and phone are
            // set only when non-empty. The reference id prefers referenceId and otherwise falls
            // back to listingAlias, so referenceId "" with alias "abc" gives "abc".
            inquiry = Inquiry()
            (firstItem?.email)?.let { if(it.isNotEmpty())  inquiry?.setEmail(it) }

            (firstItem?.phone)?.let { if(it.isNotEmpty()) inquiry?.setPhone(it) }

            val refId = firstItem?.referenceId
            if (!refId.isNullOrEmpty()) {
                inquiry?.setReferenceId(refId)
            } else {
                (firstItem?.listingAlias)?.let {
                    if(it.isNotEmpty()) inquiry?.setReferenceId(it)
                }

            }

        }
    }

    private fun setupBackButton(){
        this.view?.findViewById<ImageView>(IdRes.back_button)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Fills the header views from the newest message and wires the header taps; after the first
     * call, headerBound turns later calls into no-ops.
     */
    private fun bindHeader(
        title: String?,
        subtitle: String?,
        price: String?,
        rating: String?,
        photoUrl: String?,
        listingType: String?,
        beds: String?,
        isOffMarket: Boolean?,
        isMultifamily: Boolean?,
        canCall: Boolean? ,
        referenceId: String?
    ) {
        if (headerBound) return
        headerBound = true
        val view  = requireView()
        view.findViewById<TextView>(IdRes.tv_sender_name)?.text =
            if (!title.isNullOrBlank()) title
            else context?.getString(StringRes.unknown_address)


        // Only the part before the first comma is shown, so "A, B" shows "A". A non-blank subtitle
        // with no comma leaves the view's existing text unchanged.
        if (!subtitle.isNullOrBlank()) {
            val address = subtitle.split(",")
            if (address.size > 1){
                view.findViewById<TextView>(IdRes.tv_sender_address)?.text = address[0]
            }
        } else {
            view.findViewById<TextView>(IdRes.tv_sender_address)?.text = ""

        }

        view.findViewById<TextView>(IdRes.tv_title)?.text = price ?: ""
        view.findViewById<TextView>(IdRes.tv_subtitle)?.text = rating ?: ""

        // This view shows the bathroom label built by formatAddress, for example type "1" and beds
        // "2" give "1-2 ba"; a null label becomes "".
        view.findViewById<TextView>(IdRes.conversation_bathrooms)?.text = formatAddress(listingType, beds) ?: ""
        val headerImage = view.findViewById<ImageView>(IdRes.header_image)
        Glide.with(requireContext())
            .load(photoUrl)
            .f()
            .b0(DrawableRes.placeholder_image)
            .into(headerImage)
        headerImage.clipToOutline = true

        // For off-market listings the overflow menu is hidden only when canCall is null or true
        // and the landlord has no phone number; canCall false always shows it. On-market listings
        // hide the menu and show the off-market address view instead.
        if (isOffMarket == true){
                view.findViewById<TextView>(IdRes.tv_sender_address_offmarket).visibility = View.GONE
                val overflowMenu = view.findViewById<ImageView>(IdRes.overflow_menu)

                if (canCall != false) {
                    if(conversation?.landlordPhoneNumber.isNullOrEmpty()) {
                        overflowMenu.visibility = View.GONE
                    } else {
                        overflowMenu.visibility = View.VISIBLE
                    }
                } else {
                    overflowMenu.visibility = View.VISIBLE
                }

        }  else {
                view.findViewById<TextView>(IdRes.tv_sender_address_offmarket).visibility = View.VISIBLE
                view.findViewById<ImageView>(IdRes.overflow_menu).visibility = View.GONE
        }

        view.findViewById<LinearLayout>(IdRes.message_menu).setOnClickListener{ showConversationMenu(it) }

        if(isMultifamily == true){
            view.findViewById<TextView>(IdRes.conversation_bathrooms_bullet).visibility = View.GONE
            view.findViewById<TextView>(IdRes.conversation_bathrooms).visibility = View.GONE
        }

        // The image, the whole header and the address text all open the same listing. A long press
        // on the address copies its text to the clipboard under the label "address".
        headerImage.setOnClickListener{ openListing(referenceId) }
        view.findViewById<RelativeLayout>(IdRes.header_layout).setOnClickListener{ openListing(referenceId) }
        val addressView = view.findViewById<TextView>(IdRes.tv_sender_address)
        addressView.setOnClickListener{ openListing(referenceId) }
        addressView.setOnLongClickListener {
            val clipboard = ContextCompat.getSystemService(requireActivity(),ClipboardManager::class.java) as ClipboardManager
            val clip = ClipData.newPlainText("address",addressView.text)
            clipboard.setPrimaryClip(clip)
            showSnackbar(getString(StringRes.address_copied))
            true
        }


    }




    /**
     * The bottom sheet is created once and reused. Its three actions are bound again on each call,
     * so they act on the most recently long-pressed message. Cancelling clears the listeners so
     * the sheet no longer holds that message.
     */
    private fun showMessageOptions(message: Message) {
        context?:let { return }
        optionsSheet ?: run {
            optionsSheet = BottomSheetDialog(requireContext()).apply {
                this@MessageFragment.layoutInflater.inflate(BindingVariables.message_options_sheet, null).also {
                    setContentView(it)

                }

            }
        }

        optionsSheet?.findViewById<TextView>(IdRes.retry_message)?.setOnClickListener{
            // The same Message object is changed in place to Sending with a fresh timestamp before
            // it is posted again.
            message.status = MessageStatus.Sending.name
            message.timestamp = System.currentTimeMillis()

            if(message.listingAlias.isBlank() || message.conversationId.isBlank()){
                SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                        ""+" "+message.listingAlias+" "+message.conversationId)
            }

            postMessage(message)
            AppLog.info(AppLog.tag(), "Sending message again")
            optionsSheet?.cancel()
        }

        // This option removes the message through the view model rather than changing its status.
        optionsSheet?.findViewById<TextView>(IdRes.update_message_status)?.setOnClickListener {
            viewModel.deleteMessage(message)
            optionsSheet?.cancel()
        }
        optionsSheet?.findViewById<TextView>(IdRes.cancel_message)?.setOnClickListener {
            optionsSheet?.cancel()
        }

        if(optionsSheet?.isShowing == false) {
            optionsSheet?.show()
        }

        optionsSheet?.setOnCancelListener{
            optionsSheet?.findViewById<TextView>(IdRes.retry_message)?.setOnClickListener(null)
            optionsSheet?.findViewById<TextView>(IdRes.update_message_status)?.setOnClickListener(null)
            optionsSheet?.findViewById<TextView>(IdRes.cancel_message)?.setOnClickListener(null)
        }

    }



    /**
     * Only raises the bar to progress_bar_min_height and never shrinks it. For example, a measured
     * height of 0 becomes the minimum, while a taller bar is left as it is.
     */
    private fun ensureProgressBarHeight() {
        val minHeight = context?.resources?.getDimensionPixelSize(DimenRes.progress_bar_min_height)?:return
        val progressbar = view?.findViewById<ProgressBar>(IdRes.progressBar)?:return

        context?: return
        if (progressbar.measuredHeight < minHeight) {
            val lp = progressbar.layoutParams
            lp.height = minHeight
            progressbar.layoutParams = lp
        }
    }

    /**
     * The snackbar is anchored to the message list and shown only when both the list view and a
     * context exist; otherwise the call does nothing and returns null.
     */
    private fun showSnackbar(text: String) = view?.findViewById<RecyclerView>(IdRes.message_recycler_view)
        ?.let { v ->
            context?.let {
                val snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT)
                    .q0(ContextCompat.getColor(requireContext(),ColorRes.white))
                snackbar.X()
            }

        }


    /**
     * Navigation uses referenceId when it is present and otherwise the fragment's listingAlias.
     * SatelliteLibrary.settings must be set, or the !! operator throws a NullPointerException.
     */
    private fun openListing(referenceId: String?) {
        if (!referenceId.isNullOrBlank()) {
            SatelliteLibrary.settings!!.navigateToListing(this, referenceId)
        } else {
            if (listingAlias.isNotBlank()) {
                SatelliteLibrary.settings!!.navigateToListing(this, listingAlias)
            } else {
                AppLog.info(AppLog.tag(), "Invalid listingAlias or encodedAlias")
            }
        }
    }

    /**
     * Only the message at adapter position 0, the newest, is passed to updateMessageStatus, and
     * only while NetworkUtil reports a connection. An IndexOutOfBoundsException from an empty
     * adapter is caught and logged.
     */
    private fun retryFailedMessage(){
        if (!NetworkUtil.isConnected()) {
            AppLog.info(AppLog.tag(), "No internet connection")
            return
        } else {
            try {
                val message = messageAdapter?.getMessageAt(0)
                message?.let {
                    viewModel.updateMessageStatus(it)
                }
            } catch (e: IndexOutOfBoundsException) {
                AppLog.warn(AppLog.tag(), "Index out of bounce for position 0, adapter item count: ${messageAdapter?.itemCount}")
            }


        }
    }








    /**
     * Does nothing while the user has touched the list since the last send result, so their scroll
     * position is kept.
     */
    fun scrollToLatest(){
        val recyler = view?.findViewById<RecyclerView>(IdRes.message_recycler_view)
        recyler?.let {
            if(!touchActive) recyler.layoutManager?.scrollToPosition(0)


        }
    }

    /**
     * The menu is built fresh on each tap and anchored to the tapped view. Call dials
     * landlordPhoneNumber, with "" when it is null, and does nothing when conversation is null.
     */
    fun showConversationMenu(v: View){

        val host = activity ?: return

        val popupMenu = PopupMenu(host, v)
        popupMenu.setOnMenuItemClickListener {
            when(it.itemId) {
                IdRes.requestToApply -> {
                    inquiry?.let { match ->
                        SatelliteLibrary.settings!!.startApplication(requireActivity(), match)
                    } ?: AppLog.warn(AppLog.tag(), "Request apply Invalid Inquiry")
                    true
                }
                IdRes.call -> {
                    conversation?.let {
                        val phoneNumber = it.landlordPhoneNumber ?: ""
                        PhoneUtil.call(phoneNumber, requireActivity())
                        SatelliteLibrary.tracker?.trackCall()
                    }
                    true
                }
                else -> false
            }
        }
        popupMenu.menuInflater.inflate(MenuRes.conversation_menu,popupMenu.menu)
        // "Request to apply" stays visible only for a listing that is not multifamily and whose
        // isApplicationEnabledByLandlord is false. "Call" is shown only when a landlord phone
        // number exists. When conversation is null, the menu keeps its inflated defaults.
        conversation?.let { data ->

            if (data.isMultifamily != true) {
                if (data.isApplicationEnabledByLandlord) {
                    popupMenu.menu.findItem(IdRes.requestToApply).isVisible = false
                }
            } else {
                popupMenu.menu.findItem(IdRes.requestToApply).isVisible = false
            }

            val itemCall = popupMenu.menu.findItem(IdRes.call)

            itemCall.isVisible = !data.landlordPhoneNumber.isNullOrEmpty()
        }

        popupMenu.show()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state is read first, then arguments, when present, overwrite both values. A
        // missing argument becomes "".
        listingAlias = savedInstanceState?.getString(ARG_LISTING_ALIAS)?:""
        conversationId = savedInstanceState?.getString(ARG_CONVERSATION_ID)?:""

        arguments?.let { args ->

            conversationId = args.getString(ARG_CONVERSATION_ID, "")
            listingAlias = args.getString(ARG_LISTING_ALIAS, "")
            if (conversationId.isBlank()) {
                SatelliteLibrary.logger?.error(AppLog.tag(), "conversationId id is null")
            }
            if (listingAlias.isBlank()) {
                SatelliteLibrary.logger?.error(AppLog.tag(), "listingAlias id is null")
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater,container,savedInstanceState)
        // Null emissions are ignored, so conversation keeps the last non-null ConversationData.
        // The fields of a typed message are filled from it in sendTypedMessage.
        viewModel.conversationLiveData.observe(viewLifecycleOwner,object : Observer<ConversationData?>{
            override fun onChanged(item: ConversationData?) {

                item?.let {
                    conversation = it
                }
            }

        })

        return inflater.inflate(BindingVariables.fragment_message, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The list is then checked after a 300 ms delay, and retryFailedMessage may update the
        // newest message's status when online.
        fetchMessages(null)

        this@MessageFragment.view?.findViewById<RecyclerView>(IdRes.message_recycler_view)?.postDelayed({
            retryFailedMessage()
        },300)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_CONVERSATION_ID, conversationId)
        outState.putString(ARG_LISTING_ALIAS, listingAlias)
        // The spam flag is saved together with the id and alias; onCreate reads back only the id
        // and alias.
        outState.putBoolean(ARG_SPAM, spam)
        if(listingAlias.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                    "listingAlias: $listingAlias")
        }
        if(conversationId.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL "+
                    "conversationId: $conversationId")
        }
    }

    @SuppressLint("ResourceType")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupRecycler has to run before the paged messages are observed, so the first emission
        // finds the adapter in place.
        setupBackButton()
        setupRecycler()

        if(listingAlias.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                    "listingAlias: $listingAlias")
        }
        if(conversationId.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL "+
                    "conversationId: $conversationId")
        }

        SatelliteLibrary.tracker?.trackScreen(getString(StringRes.screen_conversation))
        viewModel.loadConversation(conversationId)
        viewModel.getPagedMessages(conversationId).observe(viewLifecycleOwner,object : Observer<PagedList<Message>?>{
            override fun onChanged(items : PagedList<Message>?) {
                    items?.let {
                        bindMessageList(it,view)
                    }

            }
        })

        viewModel.getInquiryLiveData(conversationId)

        // The flag records only whether conversation was already set at this point;
        // loadConversation's result may arrive later through the observer in onCreateView.
        conversationLoaded = conversation != null

    }




    companion object {
        /**
         * Packs the alias and conversation id into the arguments, which onCreate reads. The spam
         * key is written only when spam is non-null.
         */
        fun newInstance(listingAlias: String, conversationId: String, spam: Boolean?)= MessageFragment().apply {
            if(listingAlias.isBlank()){
                SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                        "listingAlias: $listingAlias")
            }
            if(conversationId.isBlank()){
                SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL "+
                        "conversationId: $conversationId")
            }
            val bundle = Bundle()
            bundle.putString(ARG_CONVERSATION_ID, conversationId)
            bundle.putString(ARG_LISTING_ALIAS, listingAlias)
            spam?.let { bundle.putBoolean(ARG_SPAM, it) }
            arguments = bundle

            if (listingAlias.isBlank()) AppLog.warn(AppLog.tag(),"BAD ListingAlias")
            if (conversationId.isBlank()) AppLog.warn(AppLog.tag(),"BAD CONVERATIONID")
        }
    }


    // Builds the bathroom label, e.g. "1 ba" or "1-2 ba".
    private fun formatAddress(type: String?, beds: String?): String?{
            // Examples: type "1" and beds "1" give "1 ba"; type "1" and beds "2" give "1-2 ba";
            // only beds "2" gives "2 ba"; only type "1" gives "1 ba"; both missing gives null.
            val alias = type
            val numberOfBedrooms = beds
            if(!numberOfBedrooms.isNullOrEmpty() && !alias.isNullOrEmpty()){
                return if(alias == numberOfBedrooms){
                    "$alias ba"
                } else {
                    "$alias-$numberOfBedrooms ba"
                }
            } else if(!numberOfBedrooms.isNullOrEmpty() ){
               return if(!alias.isNullOrEmpty()){
                    null
                } else {
                    "$numberOfBedrooms ba"
                }
            } else {
                return if (!alias.isNullOrEmpty()) "$alias ba" else null
            }
        }

    /**
     * A null lastMessage ends the call before any work is done. Otherwise the previous network
     * observer is replaced, and each noInternetStatus emission loads the messages after
     * lastMessage.
     */
    private fun fetchMessages(lastMessage: Message?){
        if(lastMessage == null) return
        if(listingAlias.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL " +
                    "listingAlias: $listingAlias")
        }
        if(conversationId.isBlank()){
            SatelliteLibrary.logger?.error(AppLog.tag(), "INVALID CALL "+
                    "conversationId: $conversationId")
        }

        viewModel.checkNetworkConnection()
        noInternetObserver?.let { viewModel.noInternetStatus.removeObserver(it) }
        val observer = object : Observer<Boolean>{
            override fun onChanged(it: Boolean) {
                ensureProgressBarHeight()
                context?:return
                    // With no connection, pagination is switched off, but loadMessages is still
                    // called below. The progress bar is raised to its minimum height before the
                    // load and reset after it.
                    if (it) {
                        AppLog.info(AppLog.tag(), "No internet connection")
                        paginationListener?.setEnabled(false)
                    }
                    viewModel.loadMessages(conversationId,lastMessage)
                resetProgressBarHeight()

                }

        }
        noInternetObserver = observer
        viewModel.noInternetStatus.observe(viewLifecycleOwner, observer)
    }

    /**
     * Holds the fragment's monitor, so two scroll callbacks cannot run page requests at the same
     * moment.
     */
    @Synchronized
    private fun loadNextPage() {
        val lm = layoutManager ?: return
        val totalItemCount = lm.itemCount
        val lastPosition = totalItemCount - 1

        // An empty list gives lastPosition -1 and stops here. With 20 items, position 19, the
        // oldest loaded message, becomes the page anchor.
        if (lastPosition == -1 || lastPosition >= totalItemCount) return

        val lastMessage = messageAdapter?.getMessageAt(lastPosition)

        if (lastMessage != null) {
            AppLog.info(AppLog.tag(), "Execute remote pagination")
            fetchMessages(lastMessage)
        } else {
            AppLog.warn(AppLog.tag(), "lastMessage is null, cannot paginate")
        }
    }




}
