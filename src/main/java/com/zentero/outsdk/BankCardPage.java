/*
 * Builds and keeps up the bank-card management screen as a hand-built Android view tree: a title
 * bar with a back button, the user name, and then either one card block per bound card inside a
 * scroll view or a single no-card tip. The constructor builds everything from BankCardInfo at
 * once. showAllBankCards fills innerLayout in list order and records each unbind button's view ID
 * in cardIdMap, which UnbindCardClickListener reads on click. removeBankCardInfo keeps bankCards
 * and the innerLayout children in step by removing the same index from both, and marks the page
 * dirty. notifyResultChanged, called on back, reports through ViewCallback.showCode whether
 * anything was removed since the last report.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

import java.util.HashMap;
import java.util.List;

public class BankCardPage {
    /**
     * Set by every removeBankCardInfo call, matched or not, and cleared once notifyResultChanged
     * has reported it; it chooses between codes 100 and 200.
     */
    private boolean dirty;
    /**
     * Vertical gap between stacked views, 10dp in pixels once the constructor has run; -1 only
     * before that point.
     */
    private int itemMargin;

    private Activity activity;
    private String tag;
    private String userName;
    /**
     * List of BankCardItem taken from BankCardInfo; it is the same list object, so removals here
     * also show in info.bankCards. Its order gives each card view's child index in innerLayout.
     */
    private List bankCards;
    private String selectedCardId;
    // 区分不同的解绑卡view
    HashMap cardIdMap;
    /**
     * Left, top and right padding of containerLayout, 30dp in pixels.
     */
    private int outerPadding;

    /**
     * Receives the result code on back through showCode, and the bind ID of a tapped unbind button
     * through onError via UnbindCardClickListener; package-private so those listener classes can
     * reach it.
     */
    ViewCallback listener;

    /**
     * Holds the user name and then either the card tip plus scroll view or the no-card tip;
     * removeBankCardView clears and rebuilds it when the last card goes.
     */
    private LinearLayout containerLayout;
    /**
     * Created only when there is at least one card and stays null otherwise, which
     * removeBankCardView checks before touching it.
     */
    private LinearLayout innerLayout;

    /**
     * Top of the tree handed out by getRootLayout: the title bar, then containerLayout filling the
     * rest.
     */
    private LinearLayout rootLayout;
    private ResourceLoader resourceLoader;

    /**
     * info must be non-null; info.bankCards decides whether the card list or the no-card tip is
     * built. itemMargin and outerPadding are set before any view that uses them is laid out.
     */
    public BankCardPage(Activity activity, BankCardInfo info,
            ViewCallback listener) {
        this.tag = "UserBankCardPage";
        this.bankCards = null;
        this.cardIdMap = null;
        this.itemMargin = -1;
        this.outerPadding = -1;

        this.activity = activity;
        this.listener = listener;
        this.resourceLoader = ResourceLoader.getInstance(this.activity);

        this.userName = info.logName;
        this.bankCards = info.bankCards;

        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        {
            RelativeLayout relativelayout = new RelativeLayout(this.activity);
            {
                this.resourceLoader.setBackgroundSelector(relativelayout, "",
                        "bg_titlebtn_press.9.png", "");
                relativelayout.setGravity(Gravity.CENTER);
                relativelayout.setId(CommonUtils.nextSequence());
                relativelayout.setLayoutParams(new RelativeLayout.LayoutParams(
                        CommonUtils.dipToPx(this.activity, 55.5F),
                        CommonUtils.dipToPx(this.activity, 32.5F)));
                {
                    ImageView backImageView = new ImageView(this.activity);
                    backImageView.setScaleType(ScaleType.FIT_XY);
                    this.resourceLoader.setImageResource(backImageView,
                            "img_back.png");
                    relativelayout.addView(backImageView, new RelativeLayout.LayoutParams(
                            CommonUtils.dipToPx(this.activity, 24.0F),
                            CommonUtils.dipToPx(this.activity, 22.5F)));
                }
            }

            // The back-button view goes to TitleBarLayout, and setLeftClickListener routes its
            // clicks to BankCardBackListener, which calls notifyResultChanged.
            TitleBarLayout titlebarlayout = new TitleBarLayout(this.activity,
                    relativelayout, null);
            titlebarlayout
                    .setTitle(PayMessages.getMessage(TextKey.my_bank_card));
            titlebarlayout.setLeftClickListener(new BankCardBackListener(this));
            this.rootLayout.addView(titlebarlayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 48.5F)));
        }

        this.containerLayout = new LinearLayout(this.activity);
        {
            this.containerLayout.setOrientation(LinearLayout.VERTICAL);
            this.itemMargin = CommonUtils.dipToPx(this.activity, 10.0F);
            this.outerPadding = CommonUtils.dipToPx(this.activity, 30.0F);
            // Bottom padding stays 0, so the scroll view or tip runs to the container's lower
            // edge.
            this.containerLayout.setPadding(this.outerPadding,
                    this.outerPadding, this.outerPadding, 0);
            this.rootLayout.addView(this.containerLayout,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        TextView usernameTextView = new TextView(this.activity);
        usernameTextView.setSingleLine();
        usernameTextView.setTextColor(0xff333333);
        usernameTextView.setTextSize(16.0F);
        // The localized user_name prefix is followed directly by logName, with no separator added
        // here.
        usernameTextView.setText(PayMessages.getMessage(TextKey.user_name)
                + this.userName);
        this.containerLayout.addView(usernameTextView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A null or empty list takes the else branch and shows only the no-card tip; innerLayout
        // then stays null.
        if ((null != bankCards) && (0 != bankCards.size())) {
            LinearLayout llayout_container = this.containerLayout;

            if (null == llayout_container) {
                LogUtil.e(this.tag,
                        "add_hasbandcardtip, llayout_container == null");
            } else {
                TextView hasbandtip = new TextView(this.activity);
                {
                    hasbandtip.setSingleLine();
                    hasbandtip.setTextColor(0xff333333);
                    hasbandtip.setTextSize(12.0F);
                    hasbandtip.setText(PayMessages
                            .getMessage(TextKey.bind_card));
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.topMargin = this.itemMargin;
                    llayout_container.addView(hasbandtip, layoutparams);
                }
            }

            // innerLayout sits inside a ScrollView, so a long card list scrolls while the title
            // bar and user name above it stay in place.
            this.innerLayout = new LinearLayout(this.activity);
            this.innerLayout.setOrientation(LinearLayout.VERTICAL);
            {
                ScrollView scrollview = new ScrollView(this.activity);
                scrollview.setVerticalScrollBarEnabled(false);
                scrollview.addView(this.innerLayout,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                {
                    LinearLayout.LayoutParams _scrollparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    _scrollparams.topMargin = this.itemMargin;
                    containerLayout.addView(scrollview, _scrollparams);
                }

                // Adds one child to innerLayout per card, in list order, and rebuilds cardIdMap.
                showAllBankCards(this.innerLayout);
            }
        } else {
            addNoBankCardTip(this.containerLayout);
        }
    }

    /**
     * Appends a centered, 140dp-high tip with the no_bind_card text on the bg_cover image,
     * itemMargin below the previous view. Used both at construction when there are no cards and
     * after the last card is removed.
     */
    private void addNoBankCardTip(LinearLayout llayout_container) {
        if (null == llayout_container) {
            LogUtil.e(this.tag,
                    "add_nobandcardtip, llayout_container == null");
        } else {
            TextView nobandcardTip = new TextView(this.activity);
            nobandcardTip.setSingleLine();
            nobandcardTip.setTextColor(0xff333333);
            nobandcardTip.setTextSize(14.0F);
            nobandcardTip
                    .setText(PayMessages.getMessage(TextKey.no_bind_card));
            nobandcardTip.setGravity(Gravity.CENTER);
            resourceLoader.setBackground(nobandcardTip, "bg_cover.9.png");
            LinearLayout.LayoutParams nbc_layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPx(this.activity, 140.0F));
            nbc_layoutparams.topMargin = this.itemMargin;
            llayout_container.addView(nobandcardTip, nbc_layoutparams);
        }
    }

    /**
     * Removes the card view at child index id, which is the index just removed from bankCards. An
     * index past the last child logs and returns false. If exactly one child is left, the whole
     * container is rebuilt as the empty-state screen (user name plus no-card tip) instead of
     * keeping an empty scroll view. Otherwise only that child goes: with 3 children and id 1, 3 <
     * 2 is false and the count is not 1, so child 1 is removed and 2 remain.
     */
    private boolean removeBankCardView(int id) {
        boolean succ = false;

        if (null != this.innerLayout) {
            if (this.innerLayout.getChildCount() < id + 1) {
                LogUtil.e(this.tag,
                        "removeBankCardView, llayout_inner_container.getChildCount() < (id + 1).");
            } else if (1 == this.innerLayout.getChildCount()) {
                if (null != this.containerLayout) {
                    // Clearing drops the tip, the scroll view and innerLayout together, so the
                    // name label has to be built again below.
                    this.containerLayout.removeAllViews();

                    // 添加用户名信息
                    TextView usernameTextView = new TextView(activity);
                    usernameTextView.setSingleLine();
                    usernameTextView.setTextColor(0xff333333);
                    usernameTextView.setTextSize(16.0F);
                    usernameTextView.setText(PayMessages.getMessage(TextKey.user_name)
                            + this.userName);

                    {
                        // Added without a top margin, as in the constructor, so the rebuilt screen
                        // matches the empty-state layout built there.
                        LinearLayout.LayoutParams mlayoutparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        this.containerLayout.addView(usernameTextView,
                                mlayoutparams);
                        addNoBankCardTip(containerLayout);
                        succ = true;
                    }
                } else {
                    LogUtil.e(
                            this.tag,
                            "removeBankCardView, llayout_inner_container.getChildCount() == 1  llayout_container == null");

                }
            } else {
                this.innerLayout.removeViewAt(id);
                succ = true;
            }
        } else {
            LogUtil.e(this.tag,
                    "removeBankCardView, llayout_inner_container is null.");
        }
        return succ;
    }

    /**
     * Builds one card block per BankCardItem and appends it to the given container in list order,
     * so child i is card i. Each block stacks a header row, a divider image and the masked card
     * number.
     */
    private void showAllBankCards(LinearLayout llayout_inner_container) {
        int bankImageSize = CommonUtils.dipToPx(activity, 22.5F);

        int bankLayoutPadding = CommonUtils.dipToPx(activity, 15.0F);

        // 每次调用都要初始化
        this.cardIdMap = new HashMap();

        if (null == llayout_inner_container) {
            LogUtil.e(this.tag,
                    "showall_bankcard, llayout_inner_container == null");
        } else {
            // Reads the bankCards field directly; the constructor calls this only after checking
            // the list is non-null and non-empty.
            for (int index = 0; index < bankCards.size(); index++) {
                BankCardItem bankcarditem = (BankCardItem) bankCards
                        .get(index);

                LinearLayout llayout_bankcard = new LinearLayout(activity);
                llayout_bankcard.setOrientation(LinearLayout.VERTICAL);
                this.resourceLoader.setBackground(llayout_bankcard,
                        "bg_cover.9.png");
                llayout_bankcard.setPadding(bankLayoutPadding,
                        bankLayoutPadding, bankLayoutPadding,
                        bankLayoutPadding);
                {
                    RelativeLayout relativelayout = new RelativeLayout(
                            activity);
                    TextView textview = null;
                    LinearLayout layout = new LinearLayout(activity);

                    // Without a bank image, the text column is pinned top-left. With one, a
                    // fixed-size icon sits on the left and the column is placed RIGHT_OF it. The
                    // -1 passed to addRule is RelativeLayout.TRUE.
                    if (null == BankInfo
                            .getBankImage(bankcarditem.bankType)) {
                        layout.setOrientation(LinearLayout.VERTICAL);
                        RelativeLayout.LayoutParams rllayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        rllayoutparams.addRule(
                                RelativeLayout.ALIGN_PARENT_TOP, -1);
                        rllayoutparams.addRule(
                                RelativeLayout.ALIGN_PARENT_LEFT, -1);
                        relativelayout.addView(layout, rllayoutparams);
                    } else {
                        ImageView bankImageView = new ImageView(activity);
                        // The icon needs an ID because the column's RIGHT_OF rule refers to it.
                        bankImageView.setId(CommonUtils.nextSequence());
                        this.resourceLoader.setBackground(bankImageView,
                                BankInfo.getBankImage(bankcarditem.bankType));
                        {
                            RelativeLayout.LayoutParams bankparams = new RelativeLayout.LayoutParams(
                                    bankImageSize, bankImageSize);
                            bankparams.addRule(
                                    RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            bankparams.topMargin = CommonUtils.dipToPx(
                                    activity, 5.0F);
                            bankparams.rightMargin = CommonUtils.dipToPx(
                                    activity, 10.0F);
                            relativelayout.addView(bankImageView, bankparams);
                            layout.setOrientation(LinearLayout.VERTICAL);
                        }
                        RelativeLayout.LayoutParams msrllayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        msrllayoutparams.addRule(
                                RelativeLayout.ALIGN_PARENT_TOP, -1);
                        msrllayoutparams.addRule(RelativeLayout.RIGHT_OF,
                                bankImageView.getId());
                        relativelayout.addView(layout, msrllayoutparams);
                    }

                    textview = new TextView(activity);
                    textview.setSingleLine();
                    textview.setTextColor(0xff333333);
                    textview.setTextSize(20.0F);
                    textview.setText(BankInfo
                            .getBankName(bankcarditem.bankType));
                    layout.addView(textview, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // The card type label is set from the fixed credit_card text in red, whatever
                    // the item holds.
                    TextView cardTypeTextView = new TextView(activity);
                    cardTypeTextView.setSingleLine();
                    cardTypeTextView.setTextColor(0xffd90000);
                    cardTypeTextView.setTextSize(16.0F);
                    cardTypeTextView.setText(PayMessages
                            .getMessage(TextKey.credit_card));

                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.topMargin = CommonUtils.dipToPx(activity,
                            5.0F);
                    layout.addView(cardTypeTextView, layoutparams);

                    // Each unbind button gets a fresh view ID, and cardIdMap maps that ID,
                    // autoboxed to Integer, to the card's bindId. UnbindCardClickListener looks up
                    // view.getId() to learn which card was tapped.
                    int btnUnbindid = CommonUtils.nextSequence();

                    TextView cardUnbindBtn = new TextView(activity);
                    cardUnbindBtn.setId(btnUnbindid);

                    cardIdMap.put(btnUnbindid, bankcarditem.bindId);

                    cardUnbindBtn.setSingleLine();
                    cardUnbindBtn.setTextColor(0xff333333);
                    cardUnbindBtn.setTextSize(20.0F);
                    cardUnbindBtn.setText(PayMessages
                            .getMessage(TextKey.unbind_card));
                    cardUnbindBtn.setGravity(Gravity.CENTER);
                    this.resourceLoader.setBackgroundSelector(
                            cardUnbindBtn, "button_bind.9.png",
                            "button_bind_selected.9.png",
                            "button_bind.9.png");
                    // One listener per button, all pointing at this page; the button ID, not the
                    // listener, tells the cards apart.
                    cardUnbindBtn
                            .setOnClickListener(new UnbindCardClickListener(
                                    this));
                    {
                        // 70 x 36.5dp, pinned to the right edge and centered vertically in the
                        // header row.
                        RelativeLayout.LayoutParams btnUnbindID_layout = new RelativeLayout.LayoutParams(
                                CommonUtils.dipToPx(activity, 70.0F),
                                CommonUtils.dipToPx(activity, 36.5F));
                        btnUnbindID_layout
                                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                                        -1);
                        btnUnbindID_layout.addRule(
                                RelativeLayout.CENTER_VERTICAL, -1);
                        relativelayout.addView(cardUnbindBtn,
                                btnUnbindID_layout);
                    }

                    // The header row gets itemMargin above it, inside the card's 15dp padding.
                    LinearLayout.LayoutParams rllayoutparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rllayoutparams.topMargin = this.itemMargin;
                    llayout_bankcard.addView(relativelayout,
                            rllayoutparams);
                }

                ImageView imageview = new ImageView(activity);
                {
                    imageview.setScaleType(ScaleType.FIT_XY);
                    this.resourceLoader.setBackground(imageview,
                            "img_line.png");
                    LinearLayout.LayoutParams layoutparams_2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams_2.topMargin = this.itemMargin;
                    llayout_bankcard.addView(imageview, layoutparams_2);
                }

                // Masked number: the hide_card_id text followed by cardLastNo, centered, with
                // itemMargin above and below.
                TextView bancardidTextView = new TextView(activity);
                {
                    bancardidTextView.setSingleLine();
                    bancardidTextView.setTextColor(0xff333333);
                    bancardidTextView.setTextSize(20.0F);
                    bancardidTextView.setText(PayMessages
                            .getMessage(TextKey.hide_card_id)
                            + bankcarditem.cardLastNo);
                    bancardidTextView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutparams.topMargin = this.itemMargin;
                    layoutparams.bottomMargin = this.itemMargin;
                    llayout_bankcard.addView(bancardidTextView,
                            layoutparams);
                }

                {
                    // Bottom margin that separates consecutive card blocks.
                    LinearLayout.LayoutParams _layoutparams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    _layoutparams.bottomMargin = this.itemMargin;
                    llayout_inner_container.addView(llayout_bankcard,
                            _layoutparams);
                }
            }
        }
    }

    /**
     * The caller must attach this view for the screen to appear; later removals update this same
     * tree in place.
     */
    public final LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Finds the first card whose bindId equals removeCardId and removes it from bankCards and from
     * innerLayout at the same index; any later duplicates stay. Returns true when a card matched,
     * whether or not a view was found to remove. dirty is set in both cases, so any call makes the
     * next back press report 100.
     */
    public final boolean removeBankCardInfo(String removeCardId) {
        boolean succ = false;

        if (null == this.bankCards) {
            LogUtil.e(this.tag,
                    "removeBankCardInfo, mBankCards == null");
        }

        for (int index = 0; index < this.bankCards.size(); index++) {
            if (((BankCardItem) bankCards.get(index)).bindId
                    .equals(removeCardId)) {
                // Both removals use the same index; the items left in the list shift down exactly
                // as innerLayout's children do after removeViewAt, so the two stay aligned.
                this.bankCards.remove(index);
                this.removeBankCardView(index);
                succ = true;
                // Stops at the first match, so the loop never goes on over indices that the
                // removal has shifted.
                break;
            }
        }
        this.dirty = true;
        return succ;
    }

    /**
     * Plain getter and setter pair for a value that callers store on the page.
     */
    public final String getSelectedCardId() {
        return selectedCardId;
    }

    public final void setSelectedCardId(String selectedCardId) {
        this.selectedCardId = selectedCardId;
    }

    /**
     * Reports to listener.showCode with this class's name as the source: 100 if removeBankCardInfo
     * ran since the last report, 200 otherwise. Clearing dirty afterwards makes a second back
     * press with no changes report 200.
     */
    public final void notifyResultChanged() {
        this.listener.showCode(BankCardPage.class.getName(), dirty ? 100 : 200);
        this.dirty = false;
    }
}
