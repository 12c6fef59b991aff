package com.sensetime.senseid;

/**
 * The kind of card that a detection session looks for.
 */
public enum LabelId {
    ID_CARD_FRONT,
    ID_CARD_BACK,
    BANK_CARD
}
