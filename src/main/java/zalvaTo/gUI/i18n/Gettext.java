package zalvaTo.gUI.i18n;

/**
 * Message translation. No message catalogue ships, so every message is its own translation.
 */
public final class Gettext
{
	private Gettext()
	{
	}

	public static String __(String msgid)
	{
		return msgid;
	}
}
