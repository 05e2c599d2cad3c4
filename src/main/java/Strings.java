/*
 * Chooses the interface language once, from the first two letters of microedition.locale, keeping
 * "ru" and using "en" for anything else or for a missing property, and holds Russian texts keyed
 * by their English wording; get returns the key unchanged unless locale is "ru", and "###" for a
 * key with no Russian entry.
 */
import java.util.Hashtable;

public class Strings
{
	public String locale;
	private Hashtable ru;

	public Strings()
	{
		ru = new Hashtable();
		locale = System.getProperty("microedition.locale");
		if(locale != null)
		{
			locale = locale.substring( 0,2).toLowerCase();
		}else
		{
			locale = "en";
		}

		if(locale.compareTo("ru") != 0)
		{
			locale = "en";
		}else
		{
			locale = "ru";
		}
		
		ru.put("Options","Настройки");
		ru.put("Sounds","Звук");
		ru.put("Vibration","Вибрация");
		ru.put("Continue","Продолжить");
		ru.put("New Game","Новая Игра");
		ru.put("Titanic","Титаник");
		ru.put("You have:","Ваши очки:");
		ru.put(". Name:",". Имя:");
		
		ru.put("Hi-scores","Рекорды");
		ru.put("Help","Помощь");
		ru.put("About","О Программе");
		ru.put("Exit","Выход");
		
		ru.put("Next Game","Продолжение");
		ru.put("Game Over","Конец Игры");
		ru.put("Back","Назад");
		ru.put("Menu","Меню");
		ru.put("empty","пусто");
		
		
	}
	public String get(String key)
	{
		String str="";

		if(locale == "ru")
		{
			str = (String)ru.get(key); 	
		}else
		{
			str = key;
		}
		
		if(str == null)str = "###";
			return str;
	}

}
