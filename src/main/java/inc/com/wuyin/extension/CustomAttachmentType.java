/*
 * Integer type codes that tag custom message attachments, such as the snap-chat attachment written
 * by SnapChatAttachment.
 */
package inc.com.wuyin.extension;

public interface CustomAttachmentType {

	/**
	 * 竞猜
	 */
	public static final int Guess = 1;


    /**
     * 悄悄话
     */
    public static final int SnapChat = 2;

    /**
     * 贴图
     */
    public static final int Sticker = 3;

	public static final int RTS = 4;

	/**
	 * 自定义消息
	 */
	public static final int Accede = 5;
}
