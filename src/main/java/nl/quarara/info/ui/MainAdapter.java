/*
 * Shows a fixed-size Swing window where the user enters a system name or IP address, a user and a
 * password, and starts a retrieval with the Ophalen button. The component getters each build their
 * widget once and cache it in its field, and initialize wires them together through the content
 * pane. A click runs on a worker thread: validateSignon checks the credentials with an AS400
 * object and reports failures through statusChanged. After that an InfoiSeries object gathers the
 * information, with this frame passed to it as StatusListener, and a file named after the host is
 * opened through the Windows shell.
 */
package nl.quarara.info.ui;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

import nl.quarara.info.helper.StatusListener;
import nl.quarara.info.model.InfoiSeries;

/**
 * Programma voor het ophalen van AS400 informatie.
 */
public class MainAdapter extends JFrame implements ActionListener, StatusListener {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	
	private JPanel mainPanel = null;
	
	private JPanel buttonPanel = null;
	
	private JPanel imagePanel = null;

	private JLabel jLabeliSeries = null;

	private JLabel jLabelUser = null;

	private JTextField jTextUser = null;

	private JLabel jLabelPassword = null;

	private JTextField jTextiSeries = null;

	private JButton jBtnOphalen = null;

	private JPasswordField jPasswordText = null;

	private JLabel jStatus= null;
	
	/**
	 * Shared plain 12-point Verdana font applied to the panels, labels, fields and button.
	 */
	private Font Verdana= new Font ("Verdana",Font.PLAIN,12);

	/**
	 * Set by validateSignon to the signed-on AS400 object, or to null after a failed sign-on; the
	 * retrieval itself gets the host, user and password as strings instead.
	 */
	private AS400 as400;
	
	/**
	 * Builds the frame on the main thread and shows it; the constructor has already laid out all
	 * components before setVisible.
	 */
	public static void main(String[] args) {
		MainAdapter ma = new MainAdapter ();
		ma.setVisible (true);
	}

	
	public MainAdapter() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // The size must be set before center, which reads the frame's width and height to compute
        // its position.
        this.setSize(550, 200);
        // position center of screen
        center (this);
		// Building the content pane creates jBtnOphalen through getButtonPanel, so this must run
		// before setDefaultButton below, which would otherwise receive null.
		this.setContentPane(getJContentPane());
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		
		// enable closing of window
		this.addWindowListener(new WindowAdapter() {
			// Exits the whole JVM on close, which also ends a retrieval thread that is still
			// running.
			public void windowClosing(WindowEvent e) {
				System.exit(0);
				}
			});
		this.setIconImage (new ImageIcon("./image/icon.png").getImage ());
        this.setTitle ("Voorbeeld Software b.v.  Applicatie en Power System Informatie");
        // place default button as last
        JRootPane rootPane = this.getRootPane ();
        // Makes Enter in any field trigger the Ophalen button, which leads to actionPerformed.
        rootPane.setDefaultButton (jBtnOphalen);
	}
	
    /**
     * Centers the frame on the screen's center point and caps its height at half of the usable
     * screen height; for example, with a 1920x1040 usable area centered at (960,520), the 550x200
     * frame keeps h = min(520, 200) = 200 and lands at x = 960-275 = 685, y = 520-100 = 420.
     */
    private void center (JFrame frame) {
    	
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment ();
        Point center = ge.getCenterPoint ();
        Rectangle bounds = ge.getMaximumWindowBounds();

        int w = frame.getWidth ();
        // limit height to half of the screen height
        int h = Math.min (bounds.height/2, Math.min (frame.getHeight (), bounds.height));
        int x = center.x - w/2;
        int y = center.y - h/2;

        frame.setBounds(x, y, w, h);
        // Only a frame that fills the whole usable area is switched to the maximized state.
        if (w == bounds.width && h == bounds.height) {
            frame.setExtendedState (JFrame.MAXIMIZED_BOTH);
        }
        frame.validate();        
    }
    
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// Null layout: each child panel is placed by the absolute bounds set in its own
			// getter, with the logo on the left, the input panel on the right and the status and
			// button row underneath.
			jContentPane.setLayout(null);
			jContentPane.setBackground(new Color(255, 255, 255));
			jContentPane.setFont(Verdana);

			jContentPane.add(getButtonPanel(), null);// add button and status panels
			jContentPane.add(getMainPanel(), null);
			jContentPane.add(getImagePanel(), null);

		}
		return jContentPane;
	}

	
    /**
     * Panel with the logo image of this applicatie.
     */
	private Component getImagePanel() {
		if (imagePanel== null) {
			imagePanel = new JPanel();
			imagePanel.setBounds(5, 30, 150, 115);
			imagePanel.setBackground(new Color(255, 255, 255));
			imagePanel.setFont(Verdana);
			// The image path is resolved against the working directory the program is started
			// from.
			ImageIcon imageIcon = new ImageIcon("./image/Unit4.jpg");
			JLabel link = new JLabel(imageIcon);
			imagePanel.add(link,BorderLayout.CENTER);
		}
		return imagePanel;
	}
    
	
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel= new JPanel ();
            // Titled border wrapped in empty margins on both sides; the absolute bounds of the
            // labels and fields must stay inside it.
            mainPanel.setBorder (BorderFactory.createCompoundBorder(
            	      BorderFactory.createEmptyBorder(5,5,5,5),
            	      BorderFactory.createCompoundBorder(
            	      BorderFactory.createTitledBorder("IBM PowerSystem"),
            	      BorderFactory.createEmptyBorder(5,5,5,5))));
            mainPanel.setLayout (null);
            mainPanel.setBounds(155, 1, 391, 120);
            mainPanel.setBackground(new Color(255, 255, 255));
            mainPanel.add(getJLabeliSeries(), null);
            mainPanel.add(getJLabelUser(), null);
            mainPanel.add(getJLabelPassword(), null);
            mainPanel.add(getJTextiSeries(), null);
            mainPanel.add(getJTextUser(), null);
            mainPanel.add(getJPasswordText(), null);
			
		}
		return mainPanel;
	}

	/**
	 * Single status label, written only through statusChanged and placed left of the button in the
	 * button row.
	 */
	private JLabel getJStatus() {
		if (jStatus== null) {
			jStatus= new JLabel();
			jStatus.setBounds(6, 2, 331, 25);
		}
		return jStatus;
	}

	private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel ();
            buttonPanel.setLayout(null);
            buttonPanel.setBorder (BorderFactory.createEmptyBorder ());
    		// Spans the frame width below the input panel; the status label (x 6 to 337) and the
    		// button (x 437 to 537) share it without overlap.
    		buttonPanel.setBounds(0, 122, 543, 30);
    		buttonPanel.setBackground(new Color(255, 255, 255));
    		buttonPanel.setFont(Verdana);
            buttonPanel.add (getJStatus ());
            buttonPanel.add (getJBtnOphalen ());
        }
        return buttonPanel;
    }

	
	/**
	 * This method initializes jLabeliSeries	
	 * 	
	 * @return JLabel	
	 */
	private JLabel getJLabeliSeries() {
		if (jLabeliSeries == null) {
			jLabeliSeries = new JLabel();
			jLabeliSeries.setFont(Verdana);
			jLabeliSeries.setText("Naam of ip-nummer");
			jLabeliSeries.setBounds(15, 24, 127, 20);
		}
		return jLabeliSeries;
	}

	/**
	 * This method initializes jTextiSeries	
	 * 	
	 * @return JTextField	
	 */
	private JTextField getJTextiSeries() {
		if (jTextiSeries == null) {
			/*
			 * mandatory field, indicated by a red border
			 */
			Border border =BorderFactory.createLineBorder(Color.red);
			jTextiSeries= new JTextField();
			jTextiSeries.setFont(Verdana);
			// The field columns start at x=145, each on the same row as its label at y=24, 54 or
			// 84.
			jTextiSeries.setBounds(145, 24, 230, 20);
			jTextiSeries.setBorder(border);
		}
		return jTextiSeries;
	}

	/**
	 * This method initializes jLabelUser	
	 * 	
	 * @return JLabel	
	 */
	private JLabel getJLabelUser() {
		if (jLabelUser == null) {
			jLabelUser= new JLabel();
			jLabelUser.setFont(Verdana);
			jLabelUser.setText("Gebruiker");
			jLabelUser.setBounds(15, 54, 128, 20);
		}
		return jLabelUser;
	}

	/**
	 * This method initializes jTextUser	
	 * 	
	 * @return JTextField	
	 */
	private JTextField getJTextUser() {
		if (jTextUser == null) {
			/*
			 * mandatory field, indicated by a red border
			 */
			Border border =BorderFactory.createLineBorder(Color.red);
			jTextUser= new JTextField();
			jTextUser.setFont(Verdana);
			jTextUser.setBounds(145, 54, 230, 20);
			jTextUser.setBorder(border);
		}
		return jTextUser;
	}

	/**
	 * This method initializes jLabelPassword	
	 * 	
	 * @return JLabel	
	 */
	private JLabel getJLabelPassword() {
		if (jLabelPassword == null) {
			jLabelPassword= new JLabel();
			jLabelPassword.setFont(Verdana);
			jLabelPassword.setText("Password");
			jLabelPassword.setBounds(15, 84, 128, 20);
		}
		return jLabelPassword;
	}

	/**
	 * This method initializes jPasswordText	
	 * 	
	 * @return JPasswordField	
	 */
	private JPasswordField getJPasswordText() {
		if (jPasswordText == null) {
			/*
			 * mandatory field, indicated by a red border
			 */
			Border border =BorderFactory.createLineBorder(Color.red);
			jPasswordText= new JPasswordField();
			jPasswordText.setFont(Verdana);
			jPasswordText.setBounds(145, 84, 230, 20);
			jPasswordText.setBorder(border);
		}
		return jPasswordText;
	}

	/**
	 * This method initializes jBtnOphalen	
	 * 	
	 * @return JButton	
	 */
	private JButton getJBtnOphalen() {
		if (jBtnOphalen== null) {
			jBtnOphalen= new JButton();
			jBtnOphalen.setFont(Verdana);
			jBtnOphalen.setText("Ophalen");
			// actionPerformed reacts only to this command string, so the two values must stay
			// equal.
			jBtnOphalen.setActionCommand("ophalen");
			jBtnOphalen.setBounds(437, 2, 100, 25);
			// The frame itself is the listener, so every click ends up in actionPerformed.
			jBtnOphalen.addActionListener(this);
		}
		return jBtnOphalen;
	}

	/**
	 * Meldt aan op het systeem, haalt de informatie op in een aparte thread
	 * en opent het resultaat in de browser.
	 *   
	 * @param e, ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		if ("ophalen".equals (e.getActionCommand ())) {
			final JButton b= getJBtnOphalen ();
			// The button is disabled and the wait cursor set before the work leaves the event
			// thread, so no second click can start another retrieval until the finally below
			// re-enables it.
			b.setEnabled (false);
			setCursor (new Cursor (Cursor.WAIT_CURSOR));
			Runnable task = new Runnable () {
				public void run () {
					try {
						// The password is read once and passed as a String both to the sign-on
						// check and to InfoiSeries.
						char[] chars = jPasswordText.getPassword ();
						String password = new String (chars);
						// On a failed sign-on validateSignon has already written the reason to the
						// status label; the else branch only restores the button and cursor.
						if (validateSignon (jTextiSeries.getText (), jTextUser.getText (), password)) {
	    					        	// system settings
								InfoiSeries infoiSeries = new InfoiSeries( jTextiSeries.getText (), jTextUser.getText (), 
										password);

								// disable fields
								jPasswordText.setEditable (false);
								jTextiSeries.setEditable (false);
								jTextUser.setEditable (false);

								// ophalen informatie
								infoiSeries.execute (MainAdapter.this, password);

								infoiSeries.drukVoetregelAf ();

								// opstarten browser 
								String inputFileName= "Info_"+jTextiSeries.getText ().trim ()+".html";
								try {
									// Hands the file name to the Windows url.dll protocol handler,
									// which opens it with its associated program; exec returns
									// without waiting for that program.
									Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+inputFileName ); 
									// The outer finally also gives the button back when the launch
									// or the retrieval fails.
									b.setEnabled (true);
								}catch (FileNotFoundException fo){
									fo.printStackTrace ();
								} catch (IOException ioe) {
									ioe.printStackTrace ();
								} finally {
									setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
								}
							} else {
								b.setEnabled (true);
								setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
							}
						} catch (Exception e) {
							// Any exception from sign-on, retrieval or launch ends up here and is
							// shown as a generic message in the status label.
							statusChanged ("Uitvoering mislukt! controleer de log-gegevens.");
							e.printStackTrace ();
						} finally {
							// enable fields
							jPasswordText.setEditable (true);
							jTextiSeries.setEditable (true);
							jTextUser.setEditable (true);
							b.setEnabled (true);
							setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
						}
					}
				};
				// A new thread per click keeps the event thread free to repaint the status label
				// while the retrieval runs.
				new Thread(task).start ();
			}
		}

	/**
	 * Controleer de aanmelding op het AS400 systeem.
	 * 
	 * @param as400adress naam of ip-adres van het systeem
	 * @param user AS400 gebruiker als string
	 * @param password password van de AS400 gebruiker.
	 * @return true als de aanmelding gelukt is
	 */
	  private boolean validateSignon(final String as400adress, final String user, final String password) 
	  {
		    // Each call replaces the as400 field with a new AS400 object, and its validateSignon
		    // contacts the system to check the user and password, throwing when they are rejected.
		    try {
		    	   as400 = new AS400(as400adress,user,password);
		    	   as400.validateSignon ();
		    	  	return (true);
		    }catch (AS400SecurityException e) {
		    // Security failures show the exception's own message; any other exception gets the
		    // generic message below.
		    statusChanged (e.getLocalizedMessage ());
		    	as400 = null;
		    	return (false);
		    }catch (Exception e) {
		      statusChanged("Aanmelden mislukt! controleer uw aanmeld gegevens.");
		      as400 = null;
		      return(false);
		    }
		  }

	
	/**
	 * StatusListener callback used by validateSignon and available to InfoiSeries, which receives
	 * this frame in execute; it runs on whichever thread calls it, including the worker thread.
	 */
	public void statusChanged (String status) {
		getJStatus ().setText (status);
        getJStatus ().repaint ();
	}
}
