/*
 * Shows a 900 by 900 window with one button that jumps to a random spot each time the pointer
 * enters it, so it is hard to click. A click on the button runs the embedded string through a
 * custom-alphabet base64 decoder six times and shows the result in a dialog. The two listeners
 * share the frame and button through the enclosing method's locals.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MovingButtonExample {

    /**
     * A character's position in this 64-character string is its 6-bit value in place of the
     * standard base64 order.
     */
    private static final String CUSTOM_BASE64_TABLE = "cw8hiYvpBXUqZPF09RKELf3Gju75DmsgaVSI16JoWdAnxTeMOCrlkb4NQt2Hzy+/";

    public static void main(String[] args) {
        JFrame frame = new JFrame("点击签到");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(900, 900);
        // With no layout manager, setBounds and setLocation place the button in absolute pixels
        // and nothing repositions it.
        frame.setLayout(null);

        JButton button = new JButton("签到");
        button.setBounds(450, 450, 75, 25);
        // Without keyboard focus, the button cannot be pressed from the keyboard.
        button.setFocusable(false);
        frame.add(button);

        button.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                Random rand = new Random();
                // The range is the content pane, inside the title bar and borders. nextInt needs a
                // positive bound, so a pane no wider or taller than the button keeps it at 0.
                int x = rand.nextInt(Math.max(1, frame.getContentPane().getWidth() - button.getWidth()));
                int y = rand.nextInt(Math.max(1, frame.getContentPane().getHeight() - button.getHeight()));
                button.setLocation(x, y);
            }
        });

        button.addActionListener(e -> {

            String encodedFlag = "Ev6h7hmuuY1bRfXLRGujLlZC5LdJuJPnPk6K3EmJL6Y95Y1NRL6Jm3bx3fRKE1ChK4CbZEPJmbfT3fXu5EujZLOCuJBNZLynPlRL5pL491tKEhuSmL6J3I1kjLt7u6VpLiCJK9";

            // The flag is encoded six times in a row
            String correctFlag = decodeFlag(decodeFlag(decodeFlag(decodeFlag(decodeFlag(decodeFlag(encodedFlag))))));


            JOptionPane.showMessageDialog(frame, correctFlag);
        });

        frame.setVisible(true);
    }


    private static String decodeFlag(String encodedFlag) {
        return customBase64Decode(encodedFlag);
    }

    /**
     * Four symbols make 24 bits and three chars. For values [1,2,3,4] that gives 4, 32 and 196.
     */
    private static String customBase64Decode(String encoded) {
        StringBuilder decoded = new StringBuilder();
        int[] buffer = new int[4];
        int index = 0;

        for (char c : encoded.toCharArray()) {
            if (c == '=') {
                break; // Padding character encountered, stop decoding
            }
            // indexOf gives -1 for a character outside the table, so whitespace and other stray
            // characters are skipped.
            int value = CUSTOM_BASE64_TABLE.indexOf(c);
            if (value >= 0) {
                buffer[index++] = value;
                if (index == 4) {
                    decoded.append((char) ((buffer[0] << 2) | (buffer[1] >> 4)));
                    decoded.append((char) (((buffer[1] & 0x0F) << 4) | (buffer[2] >> 2)));
                    decoded.append((char) (((buffer[2] & 0x03) << 6) | buffer[3]));
                    index = 0;
                }
            }
        }

        // A trailing group of two symbols yields one char and three yield two, while a single
        // leftover symbol is dropped.
        if (index > 1) {
            decoded.append((char) ((buffer[0] << 2) | (buffer[1] >> 4)));
        }
        if (index > 2) {
            decoded.append((char) (((buffer[1] & 0x0F) << 4) | (buffer[2] >> 2)));
        }

        return decoded.toString();
    }
}
