/*
 * Tests a flower-horoscope MIDlet by booting it in MicroEmulator's headless host before each test,
 * then calling its CommandListener with command objects read by reflection from the MIDlet's
 * static fields. The setup keeps the main form and its date field, which tests set to a 1990 date
 * before firing OK. Result forms are checked for title, picture, description label, ticker and
 * Back command. Screen changes are awaited by polling, since the displayed screen may not change
 * by the time the call returns.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the real MIDlet in MicroEmulator's headless host, firing its commands as the emulator does. */
public class LepestokHoroscopeTest
{
    private MIDlet midlet;
    private Display display;
    private Form mainForm;
    private DateField dateField;

    @Before
    public void start() throws Exception
    {
        Headless.main(new String[] {"--appclasspath", "target/classes", "LepestokHoroscope"});
        midlet = MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        // With no command, fire only waits up to about 5 seconds (200 polls of 25 ms) for the
        // MIDlet's first screen to appear.
        mainForm = (Form) fire(null);
        // The date field is expected at item index 1 of the main form, after whatever item sits at
        // 0.
        dateField = (DateField) mainForm.get(1);
    }

    /**
     * Fires the named command against the current screen, then waits for a different screen; if
     * none appears within 200 polls it returns the unchanged one, which okWithNoDateKeepsMainForm
     * relies on.
     */
    private Displayable fire(String name) throws Exception
    {
        Displayable old = null;
        if (name != null)
        {
            old = display.getCurrent();
            ((CommandListener) midlet).commandAction(command(name), old);
        }
        for (int i = 0; i < 200 && (display.getCurrent() == null || display.getCurrent() == old); i++)
        {
            Thread.sleep(25);
        }
        return display.getCurrent();
    }

    private Command command(String name) throws Exception
    {
        // Commands are static fields, so get(null) needs no instance; an unknown name throws
        // NoSuchFieldException.
        Field field = midlet.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Command) field.get(null);
    }

    private Form okOn(int month, int day) throws Exception
    {
        Calendar date = Calendar.getInstance();
        // Month is zero-based as in Calendar, so 2 means March; noon keeps any offset under 12
        // hours from changing the day.
        date.set(1990, month, day, 12, 0);
        dateField.setDate(date.getTime());
        return (Form) fire("OK_COMMAND");
    }

    @Test
    public void startShowsMainFormWithToday()
    {
        assertEquals("Цветочный гороскоп", mainForm.getTitle());
        // %tF formats as yyyy-MM-dd, so only the calendar day is compared, not the time.
        assertEquals(String.format("%tF", new Date()), String.format("%tF", dateField.getDate()));
    }

    @Test
    public void okShowsFlowerOfTheDate() throws Exception
    {
        Form result = okOn(Calendar.MARCH, 15);
        assertEquals("Лилия", result.getTitle());
        assertEquals("Изящна, благородна и требовательна к себе.", result.get(result.size() - 1).getLabel());
        assertNotNull(result.getTicker());
        // The command list is reached by reflection to confirm Back was added to the result form.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        assertTrue(((Vector) commands.invoke(result)).contains(command("BACK_COMMAND")));
    }

    @Test
    public void okWithNoDateKeepsMainForm() throws Exception
    {
        dateField.setDate(null);
        assertSame(mainForm, fire("OK_COMMAND"));
    }

    @Test
    public void backReturnsToMainFormWithDateKept() throws Exception
    {
        okOn(Calendar.MARCH, 15);
        assertSame(mainForm, fire("BACK_COMMAND"));
        assertEquals("1990-03-15", String.format("%tF", dateField.getDate()));
    }

    @Test
    public void exitEndsMidlet() throws Exception
    {
        ((CommandListener) midlet).commandAction(command("EXIT_COMMAND"), mainForm);
        // Exit shows no new screen, so fire is not used; the bridge dropping the MIDlet's context
        // shows it ended.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void thirdOfMonthPicksFlower() throws Exception
    {
        // Each boundary day follows another part, so a day that no branch takes shows up. The picture
        // comes first on the result form only when its file name is right.
        Object[][] cases = {{2, 21, "Наперстянка"}, {2, 10, "Мак"}, {2, 20, "Лилия"}, {0, 31, "Бессмертник"},
            {2, 11, "Лилия"}, {8, 30, "Вереск"}, {9, 1, "Камелия"}, {11, 31, "Эдельвейс"}};
        for (Object[] c : cases)
        {
            // Each case is {zero-based month, day, expected title}, so {2, 21} means March 21.
            Form result = okOn((Integer) c[0], (Integer) c[1]);
            assertEquals(c[2], result.getTitle());
            assertTrue(result.get(0) instanceof ImageItem);
        }
    }
}
