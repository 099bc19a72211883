package com.selronex.man.wiki.entry;

/**
 * Event asking EntryActivity to open the payment of an entry: its title, the text of the buy
 * button, the price (orderEmd), the entry id and the pay type.
 */
public class WikiEntry {
    private final String title;
    private final String buttonText;
    private final String price;
    private final String id;
    private final int type;

    public WikiEntry(String title, String buttonText, String price, String id, int type) {
        this.title = title;
        this.buttonText = buttonText;
        this.price = price;
        this.id = id;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
