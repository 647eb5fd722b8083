/*
 * Shows a flower horoscope: a form collects a birth date, and OK turns its month and ten-day part
 * of the month into indexes into a twelve-by-three table of flower names and traits, and into the
 * name of a JPEG resource. commandAction builds a result form from these, and Back returns to the
 * same main form, so the entered date is kept. startApp must run before any command, because it
 * creates the main form and the date field that commandAction reads.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * Listens for commands on both forms itself; the fields below are written by commandAction on each
 * OK and are read only within that call.
 */
public class LepestokHoroscope extends MIDlet implements CommandListener {

    /**
     * The three commands are shared constants, so commandAction can tell them apart by reference
     * comparison.
     */
    private static final Command OK_COMMAND = new Command("OK", Command.OK, 1);
    private static final Command EXIT_COMMAND = new Command("Выход", Command.EXIT, 1);
    private static final Command BACK_COMMAND = new Command("Назад", Command.BACK, 1);
    private Display display;
    private DateField dateField;
    private Date birthDate ;
    private Calendar calendar ;
    private String imagePath;
    private String title;
    private int month;
    private int day;
    private Form mainForm;
    private Form resultForm;
    private int part;
    /**
     * Indexed as [zero-based month][ten-day part 0..2][0 for the flower name used as the result
     * title, 1 for its trait text].
     */
    private String[][][] descriptions =
    {
        {
            {"Горечавка", "Спокойна, упорна и верна своему слову."},
            {"Чертополох", "Колюч снаружи, но щедр и предан друзьям."},
            {"Бессмертник", "Стоек, терпелив и не сдаётся перед трудностями."}
        },
        {
            {"Омела", "Скромна, но умеет сплотить людей вокруг себя."},
            {"Белладонна", "Загадочна, горда и притягивает взгляды."},
            {"Мимоза", "Чувствительна, нежна и легко ранима."}
        },
        {
            {"Мак", "Пылок, мечтателен и живёт сегодняшним днём."},
            {"Лилия", "Изящна, благородна и требовательна к себе."},
            {"Наперстянка", "Осторожна, проницательна и скрытна."}
        },
        {
            {"Магнолия", "Уверена в себе, честолюбива и любит первенство."},
            {"Гортензия", "Щедра, сердечна и любит заботиться о других."},
            {"Георгин", "Горд, ярок и знает себе цену."}
        },
        {
            {"Ландыш", "Скромен, чист душой и притягивает искренностью."},
            {"Портулак", "Практичен, трудолюбив и неприхотлив."},
            {"Ромашка", "Проста, открыта и весела в любой компании."}
        },
        {
            {"Колокольчик", "Надёжен, постоянен и ценит домашний уют."},
            {"Маргаритка", "Застенчива, но мудра и наблюдательна."},
            {"Тюльпан", "Жизнерадостен, свободолюбив и полон надежд."}
        },
        {
            {"Кувшинка", "Мечтательна и бережно хранит свой внутренний мир."},
            {"Фиалка", "Скромна, заботлива и верна в дружбе."},
            {"Шиповник", "Решителен, смел и защищает своих близких."}
        },
        {
            {"Подсолнух", "Открыт, оптимистичен и тянется к свету."},
            {"Роза", "Страстна, обаятельна и любит внимание."},
            {"Дельфиниум", "Деликатен, вдумчив и готов помочь каждому."}
        },
        {
            {"Гвоздика", "Смела, прямолинейна и стоит за справедливость."},
            {"Астра", "Утончённа, вежлива и любит порядок во всём."},
            {"Вереск", "Независим, вынослив и полагается на себя."}
        },
        {
            {"Камелия", "Сдержанна, элегантна и умеет держать слово."},
            {"Сирень", "Романтична, мечтательна и любит перемены."},
            {"Фрезия", "Дипломатична, мягка и легко находит общий язык."}
        },
        {
            {"Орхидея", "Загадочна, интуитивна и ищет необычное."},
            {"Пион", "Щедр, общителен и любит радовать других."},
            {"Гладиолус", "Целеустремлён, твёрд и верит в свою звезду."}
        },
        {
            {"Одуванчик", "Лёгок на подъём, весел и не терпит скуки."},
            {"Лотос", "Мудр, спокоен и стремится к гармонии."},
            {"Эдельвейс", "Силён духом, прям и не боится одиночества."}
        }
    };

    public LepestokHoroscope()
    {
        display = Display.getDisplay(this);
    }

    /**
     * Each call builds a fresh main form with the date field set to today, so a restart after a
     * pause discards any date entered before.
     */
    protected void startApp()
    {
         mainForm = new Form("Цветочный гороскоп");

         StringItem item = new StringItem("","В этом цветочном гороскопе описаны некоторые черты поведения личности, которые выделяют ее из общей массы других 'цветов'.");
         mainForm.append(item);
         
         dateField = new DateField("Введите дату рождения:", DateField.DATE);
         dateField.setDate(new Date());
         
         mainForm.append(dateField);

         mainForm.addCommand(OK_COMMAND);
         mainForm.addCommand(EXIT_COMMAND);
         
         mainForm.setCommandListener(this);

         display.setCurrent(mainForm);

    }

    protected void pauseApp()
    {

    }

    protected void destroyApp(boolean unconditional)
    {

    }


    public void commandAction(Command command, Displayable displayable)
    {
        // The checks are not chained with else; after Exit the other two comparisons simply fail.
        if(command == EXIT_COMMAND)
        {
            destroyApp(false);
            notifyDestroyed();
        }
        
        // Back shows the existing main form again rather than a new one, so the date field still
        // holds the last entered value.
        if(command == BACK_COMMAND)
        {
            mainForm.setCommandListener(this);
            display.setCurrent(mainForm);
        }
        
        if(command == OK_COMMAND)
        {
            // getDate() returns null if the field was cleared: OK then does nothing and the main
            // form stays.
            birthDate = dateField.getDate();
            if(birthDate == null)
                return;
            calendar = Calendar.getInstance();
            calendar.setTime(birthDate);
            
            // Calendar.MONTH is zero-based, so it can index the outer array directly; for 5 March,
            // month is 2 and day is 5.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            
            imagePath = "";
            
            // Months 0–8 get a zero-padded two-digit number and later months a plain one: March
            // gives "/horo03" and December gives "/horo12".
            if((month >= 0) && (month <= 8))
                imagePath = "/horo0"+(month+1);
            
            if(month >= 9)
                imagePath = "/horo"+(month+1);
            
            // A day always falls into exactly one of these three ranges, so part is always set
            // before it is used; 5 March yields "/horo03_01-10.jpg" and part 0.
            if((day > 0) && (day <= 10))
            {
                imagePath = imagePath + "_01-10.jpg";
                part = 0;
            }
            
            if((day >= 11) && (day <= 20))
            {
                imagePath = imagePath + "_11-20.jpg";
                part = 1;
            }
            
            // Days 21 through 31 share the last third, so months of different lengths need no
            // special handling.
            if(day > 20)
            {
                imagePath = imagePath + "_21-31.jpg";  
                part = 2;
            }
            
            // With month 2 and part 0 this picks "Мак", which becomes the result form's title.
            title = descriptions[month][part][0];         
            
            resultForm = new Form(title);
            
            // If the resource cannot be read, createImage throws IOException and the result form
            // is shown with only the text.
            try
            {
               Image image = Image.createImage(imagePath);
               ImageItem item = new ImageItem("",image,ImageItem.LAYOUT_CENTER,"");
               resultForm.append(item);
            }
            catch(IOException e)
            {
                //don`t process
            }
            
            // The trait text is passed as the item's label, and the item's own text is left empty.
            StringItem item = new StringItem(descriptions[month][part][1],"");

            resultForm.append(item);
            
            resultForm.addCommand(BACK_COMMAND);
            
            // A scrolling ticker with fixed text runs along the top of the result form.
            Ticker ticker = new Ticker("Bloomclub.example - сайт цветоводов-любителей! Фото, викторины и конкурсы с призами, полезные сервисы, Статьи, легенды и любопытные факты о цветах. Спешите!");
            
            resultForm.setTicker(ticker);
            
            // The result form needs the listener too, or Back would have no effect.
            resultForm.setCommandListener(this);
            
            display.setCurrent(resultForm);
            
            
        }
        
    }

}
