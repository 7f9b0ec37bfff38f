package nl.quarara.test;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Bin4;
import com.ibm.as400.access.AS400Text;
import com.ibm.as400.access.ActionCompletedEvent;
import com.ibm.as400.access.ActionCompletedListener;
import com.ibm.as400.access.ProgramParameter;
import com.ibm.as400.access.QSYSObjectPathName;
import com.ibm.as400.vaccess.ErrorDialogAdapter;
import com.ibm.as400.vaccess.ProgramCallButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Refresh button calls QSYS/QWCRSSTS on the system named in the only argument and shows four
 * values from the returned buffer.
 */
public class ProgramCallButtonExample 
{
    private ProgramParameter parm1; // Only parm we want output on
    private ProgramParameter parm2;
    private ProgramParameter parm3;
    private ProgramParameter parm4;
    private ProgramParameter parm5;
    private JTextField cpuField;
    private JTextField dasdField;
    private JTextField jobsField;
    private JTextField partsField;

    public static void main(String[] args)
    {
        ProgramCallButtonExample me = new ProgramCallButtonExample ();
        me.Main (args);
    }

    public void Main(String[] args)
    {
        // Exactly one argument is accepted: the system name.
        if (args.length != 1) 
        {
            System.out.println("Usage:  ProgramCallButtonExample system");
            return;
        }
                    
        try 
        {
            // Create a JFrame
            JFrame f = new JFrame("Program call button example");
            // Attach an ErrorListener and use it to display error in a dialog
            ErrorDialogAdapter errorHandler =new ErrorDialogAdapter(f);
            
            // Create AS400 object that points to system
            AS400 system = new AS400(args[0]);

            // Create Program name object
            QSYSObjectPathName programName =new QSYSObjectPathName("QSYS",
                                                        "QWCRSSTS", "PGM");

            // Create ProgramCallButton object
            ProgramCallButton button =new ProgramCallButton("Refresh", null);
            // Connect to "system"
            button.setSystem(system);
            
            // Set program name
            button.setProgram(programName.getPath());

            // Add errorHandler as ErrorListener
            button.addErrorListener(errorHandler);

            // Create parameter 1 (output, 140 bytes)
            parm1 = new ProgramParameter(140);
            // The program receives its parameters by position, so the order in which they are
            // added must not change.
            button.addParameter(parm1);

            // Create parameter 2 (byte[])
            AS400Bin4 parm2Converter = new AS400Bin4();
            // Tells the program the size of parm1 as a 4-byte binary. It must stay equal to the
            // 140 given to parm1.
            byte[] parm2Bytes = parm2Converter.toBytes(140);
            parm2 = new ProgramParameter(parm2Bytes);
            button.addParameter(parm2);

            // Create parameter 3 (char[])
            AS400Text parm3Converter=new AS400Text(8, system);
            // The converter takes the system so the text is encoded in that system's CCSID, as 8
            // bytes.
            byte[] parm3Bytes = parm3Converter.toBytes("SSTS0200");
            parm3 = new ProgramParameter(parm3Bytes);
            button.addParameter(parm3);

            // Create parameter 4 (char[])
            AS400Text parm4Converter=new AS400Text(10, system);
            // The value is padded by hand to the full 10 characters.
            byte[] parm4Bytes = parm4Converter.toBytes("*NO       ");
            parm4 = new ProgramParameter(parm4Bytes);
            button.addParameter(parm4);

            // Create parameter 5 (byte[])
            byte[] parm5Bytes = new byte[32];
            // 32 bytes of input, with no output expected back (output length 0).
            parm5 = new ProgramParameter(parm5Bytes, 0);
            button.addParameter(parm5);

            // Create a GUI componnent to display the four 
            // fields of interest
            JLabel cpuLabel = new JLabel("CPU Utilitization: ");
            cpuField = new JTextField(10);
            cpuField.setEditable(false);
            
            JLabel dasdLabel = new JLabel ("DASD Utilitization: ");
            dasdField = new JTextField(10);
            dasdField.setEditable(false);

            JLabel jobsLabel = new JLabel("Number of active jobs: ");
            jobsField = new JTextField(10);
            jobsField.setEditable(false);

            JLabel partsLabel = new JLabel("Number of Partitions: ");
            partsField = new JTextField(10);
            partsField.setEditable(false);

            // f does not exit system on close by default
            f.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent event) { System.exit(0); }
            });

            // Add ActionCompleteListener
            // Now do our own processing on the parameter list before returning
            button.addActionCompletedListener(new ActionCompletedListener()
            {
                // This gets called as soon as the system Program Call returns
                public void actionCompleted (ActionCompletedEvent event)
                {
                    try
                    {
                        // Get output data from parm1
                        byte[] parm1Bytes = parm1.getOutputData();
                        // Now create a converter to convert them to the Java data types
                        AS400Bin4 parm1Converter= new AS400Bin4();
                        // With the Bin4 converter, we can convert values at 
                        // certain offsets in the buffer
                        int cpu =parm1Converter.toInt(parm1Bytes, 32);
                        // The value is in tenths and the division truncates: 453 shows as "45%".
                        cpuField.setText(Integer.toString(cpu/10)+ "%");

                        int dasd = parm1Converter.toInt(parm1Bytes, 52);
                        // 452300 / 10000 shows as "45%".
                        dasdField.setText(
                                 Integer.toString(dasd / 10000)+ "%");

                        int jobs = parm1Converter.toInt(parm1Bytes, 36);
                        jobsField.setText(Integer.toString(jobs));
                        
                        int parts = parm1Converter.toInt(parm1Bytes, 76);
                        partsField.setText(Integer.toString(parts));
                    }
                    catch (Exception e)
                    {
                        // Fields set before the failure keep their new text; the rest keep their
                        // previous text.
                        e.printStackTrace();
                    }
                }
            } );

            // Create a panel to display data
            JPanel outputPanel = new JPanel();
            // 4 rows of label and value; the order of the adds decides placement.
            outputPanel.setLayout(new GridLayout(4, 2, 5, 5));
            outputPanel.add(cpuLabel);
            outputPanel.add(cpuField);
            outputPanel.add(dasdLabel);
            outputPanel.add(dasdField);
            outputPanel.add(jobsLabel);
            outputPanel.add(jobsField);
            outputPanel.add(partsLabel);
            outputPanel.add(partsField);

            Panel buttonPanel = new Panel();
            buttonPanel.add(button);

            f.getContentPane().setLayout(new BorderLayout());
            f.getContentPane().add ("Center", outputPanel);
            f.getContentPane().add ("South", buttonPanel);

            f.pack();
            f.show();
        }
        catch (Exception e)
        {
            // Any setup failure prints the message and ends the JVM with status 0.
            System.out.println("Error: " + e.getMessage()); System.exit(0);
        }
    }
}
