package webapp.app.com.myapplicationwhatsapp;

/**
 * One row of the Titles table: rowId is ID, id is Title, replyTime is Reply, replyMessage is
 * ReplyMsg. Constructors leave the fields they don't set null or 0.
 */
class Item {
    public long replyTime;
    public String id;
    public Integer rowId;
    public String replyMessage;

    public Item(Integer rowId, String id, long replyTime, String replyMessage) {
        this.id = id;
        this.replyTime = replyTime;
        this.replyMessage = replyMessage;
        this.rowId = rowId;
    }
    public Item(Integer rowId, String id, long replyTime) {
        this.rowId = rowId;
        this.id = id;
        this.replyTime = replyTime;
    }

    public Item(Integer rowId, String replyMessage) {
        this.rowId = rowId;
        this.replyMessage = replyMessage;
    }

    public Item(String id, long replyTime) {
        this.id = id;
        this.replyTime = replyTime;
    }
}
