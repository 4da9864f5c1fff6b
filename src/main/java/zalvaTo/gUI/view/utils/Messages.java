/*
 * Static helpers that show modal JOptionPane option dialogs with no parent component and return
 * the user's choice. Every public variant except the error message goes through the private
 * showMessage() and passes -1 for whichever of message type or option type it does not fix.
 */
package zalvaTo.gUI.view.utils;

import javax.swing.JOptionPane;

public class Messages
{
    public final static int YES_NO =JOptionPane.YES_NO_OPTION;
    public final static int YES_NO_CANCEL =JOptionPane.YES_NO_CANCEL_OPTION;
    public final static int OK_CANCEL =JOptionPane.OK_CANCEL_OPTION;

    private Messages()
    {
    }
    public static int showMessage(String msg, String title, Object[] options)
    {
      // A message type and an option type of -1 ask JOptionPane for a plain message with the
      // default option type. The given options become the buttons, and the result is the index of
      // the clicked one, or JOptionPane.CLOSED_OPTION when the dialog is closed.
      return showMessage(-1,-1,msg,title,options);
    }
    public static int showMessage(String msg, String title, int options)
    {
      // With options null, the buttons come from the option type, such as YES_NO, and the result
      // is the matching JOptionPane constant such as YES_OPTION.
      return showMessage(-1,options,msg,title,null);
    }

    public static void showErrorMessage(String msg, String title)
    {
      JOptionPane.showMessageDialog(null,msg,title,JOptionPane.ERROR_MESSAGE);
    }
    public static int showInformationMessage(String msg, String title, Object[] options)
    {
      return showMessage(JOptionPane.INFORMATION_MESSAGE,-1,msg,title,options);
    }
    public static int showInformationMessage(String msg, String title, int options)
    {
      return showMessage(JOptionPane.INFORMATION_MESSAGE,options,msg,title,null);
    }
    public static int showWarningMessage(String msg, String title, Object[] options)
    {
      return showMessage(JOptionPane.WARNING_MESSAGE,-1,msg,title,options);
    }
    public static int showWarningMessage(String msg, String title, int options)
    {
      return showMessage(JOptionPane.WARNING_MESSAGE,options,msg,title,null);
    }
    public static int showQuestionMessage(String msg, String title, Object[] options)
    {
      return showMessage(JOptionPane.QUESTION_MESSAGE,-1,msg,title,options);
    }
    public static int showQuestionMessage(String msg, String title, int options)
    {
      return showMessage(JOptionPane.QUESTION_MESSAGE,options,msg,title,null);
    }
    private static int showMessage(int messageType, int optionType, String msg, String title, Object[] options)
    {
      return JOptionPane.showOptionDialog(null,msg,title,optionType,messageType,null,options,null);
    }

}
