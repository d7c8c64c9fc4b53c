package webapp.app.com.myapplicationwhatsapp;

/**
 * One row of the Titles table: rowId is ID, title is Title, replyTime is Reply, replyMessage is
 * ReplyMsg. Constructors leave the fields they don't set null or 0.
 */
class Item {
    public long replyTime;
    public String title;
    public Integer rowId;
    public String replyMessage;

    public Item(Integer rowId, String title, long replyTime, String replyMessage) {
        this.title = title;
        this.replyTime = replyTime;
        this.replyMessage = replyMessage;
        this.rowId = rowId;
    }
    public Item(Integer rowId, String title, long replyTime) {
        this.rowId = rowId;
        this.title = title;
        this.replyTime = replyTime;
    }

    public Item(Integer rowId, String replyMessage) {
        this.rowId = rowId;
        this.replyMessage = replyMessage;
    }

    public Item(String title, long replyTime) {
        this.title = title;
        this.replyTime = replyTime;
    }
}
