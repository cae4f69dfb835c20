import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MovingButtonExampleTest {

    private JFrame frame;
    private JButton button;

    @Before
    public void start() throws Exception {
        MovingButtonExample.main(new String[0]);
        EventQueue.invokeAndWait(() -> { });
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing()) {
                frame = (JFrame) f;
            }
        }
        button = (JButton) frame.getContentPane().getComponent(0);
    }

    @After
    public void dispose() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    public void startOpensWindowWithButton() {
        assertEquals("点击签到", frame.getTitle());
        assertEquals(new Dimension(900, 900), frame.getSize());
        assertNull(frame.getContentPane().getLayout());
        assertEquals(1, frame.getContentPane().getComponentCount());
        assertEquals("签到", button.getText());
        assertEquals(new Rectangle(450, 450, 75, 25), button.getBounds());
        assertFalse(button.isFocusable());
    }

    @Test
    public void hoverMovesButtonInsideWindow() throws Exception {
        Point first = button.getLocation();
        boolean moved = false;
        for (int i = 0; i < 5; i++) {
            EventQueue.invokeAndWait(() -> button.dispatchEvent(
                    new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 0, 0, 0, false)));
            Point p = button.getLocation();
            moved |= !p.equals(first);
            Dimension pane = frame.getContentPane().getSize();
            assertTrue(p.toString(), p.x >= 0 && p.x < pane.width - 75 && p.y >= 0 && p.y < pane.height - 25);
        }
        assertTrue(moved);
        // A window shrunk below the button's size keeps the button at the corner.
        EventQueue.invokeAndWait(() -> {
            frame.setSize(50, 20);
            frame.validate();
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 0, 0, 0, false));
        });
        assertEquals(new Point(0, 0), button.getLocation());
    }

    @Test
    public void clickShowsDecodedMessage() throws Exception {
        new Thread(button::doClick).start();
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : frame.getOwnedWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        assertNotNull(dialog);
        assertSame(frame, dialog.getOwner());
        Object message = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
        EventQueue.invokeAndWait(dialog::dispose);
        // Only the message's form is checked; its text is neither asserted nor printed.
        assertTrue(message instanceof String && ((String) message).matches("[ -~]+"));
    }

    @Test
    public void decoderRules() throws Exception {
        Method decode = MovingButtonExample.class.getDeclaredMethod("customBase64Decode", String.class);
        decode.setAccessible(true);
        // c, w, 8, h are table values 0, 1, 2, 3; / is 63.
        assertEquals("\u0000\u0010\u0083", decode.invoke(null, "cw8h"));
        assertEquals("\u0000\u0010\u0083", decode.invoke(null, "cw\n8h"));
        assertEquals("\u0000\u0010\u0083", decode.invoke(null, "cw8h=//"));
        assertEquals("\u00ff", decode.invoke(null, "//"));
        assertEquals("\u0000\u0010", decode.invoke(null, "cw8"));
        assertEquals("\u0000\u0010\u0083", decode.invoke(null, "cw8h/"));
    }
}
