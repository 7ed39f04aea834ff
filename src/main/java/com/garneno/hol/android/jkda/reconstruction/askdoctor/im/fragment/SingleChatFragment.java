package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment;

/**
 * The chat with the user's health manager ("op_" + operator id): a live chat like ChatFragment
 * that belongs to no question, so its stored messages carry question id 0.
 */
public class SingleChatFragment extends ChatFragment {
}
