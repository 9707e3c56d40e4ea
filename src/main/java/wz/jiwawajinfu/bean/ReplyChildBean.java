/*
 * Holds one reply under a comment: who replied, to whom, and the reply text. Both people are kept
 * as plain name strings, so a reply names its target directly rather than pointing to an id.
 */
package wz.jiwawajinfu.bean;

/**
 * 评论下的一条回复
 */
public class ReplyChildBean {
    /**
     * 回复人
     */
    private String commentName;
    /**
     * 被回复人
     */
    private String replyName;
    /**
     * 回复内容
     */
    private String content;

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
