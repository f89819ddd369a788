/*
 * Collects a start and an end date and runs the report of products sold grouped by category and
 * date for that range. getInstancia hands out one shared dialog kept in a static field, which the
 * Escape binding disposes and clears so the next call rebuilds it. "Processar Relatório" reads
 * both calendars and, when neither date is null, builds the report from the two dates and passes
 * it to ExecutorRelatorio; otherwise it asks for a correct date.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.venda.RelatorioDeProdutosVendidosAgrupadosPorCategoriaData;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Date-range report form without any product selection.
 */
public class FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData extends JDialog{
    
//////Instancia de tela que permite que somente uma tela seja instanciada
    //por formuario
    private static FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData 
            formRelatorio;

    private JDialog janela;
    
    /**
     * Builds the widgets, then binds Escape on the root pane with WHEN_IN_FOCUSED_WINDOW so the
     * key closes the form whichever child has focus.
     */
    public FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData(){ 
        initComponents();
        // The false flag fires the binding on key press, not on release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData.this.dispose();
                // Clearing the shared reference after dispose lets the next getInstancia call
                // create a new dialog instead of handing back the disposed one.
                formRelatorio = null;
                janela = null;
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).
            put( escapeKeyStroke, "ESCAPE" );
        // The action map entry must use the same "ESCAPE" name the input map put the keystroke
        // under, or the key does nothing.
        getRootPane().getActionMap().put( "ESCAPE", escapeAction );
    }
    
    
    /////////////Para permitir que somente um formulario seja instanciado
    public static FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData getInstancia(){
        // Creates the single shared form on first request; later calls get the same object, with
        // any dates it still holds, until Escape clears it.
        if(formRelatorio==null)
            formRelatorio = 
                    new FormRelatorioDeProdutosVendidosAgrupadosPorCategoriaData();
        return formRelatorio;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        txtDataDeInicio = new com.toedter.calendar.JCalendar();
        txtDataFinal = new com.toedter.calendar.JCalendar();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        jLabel3 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Without native decorations the internal frame supplies the visible title, and closing
        // relies on the Escape binding.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de Produtos vendidos Agrupados Por Categoria e Data");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        txtDataDeInicio.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        // AbsoluteConstraints(x, y, width, height) with -1 for preferred size; the start calendar
        // spans x 10 to 320 and the end calendar starts at 330, 40 pixels higher than in the
        // product forms since there is no product row.
        jInternalFrame1.getContentPane().add(txtDataDeInicio, new AbsoluteConstraints(10, 90, 310, -1));

        txtDataFinal.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataFinal, new AbsoluteConstraints(330, 90, 310, -1));

        jLabel1.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel1.setText("Data de Inicio");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 60, -1, 35));

        jLabel2.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel2.setText("Data Final");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(330, 50, -1, 55));

        jButton1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Processar Relatório");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(0, 300, 651, 53));

        jLabel3.setFont(new Font("Tahoma", 0, 22)); // NOI18N
        jLabel3.setText("Relatório de Produtos Vendidos Agrupados Por Categoria e Data");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(10, 20, 630, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog to fit the internal frame and its absolutely placed children.
        pack();
    }

    /**
     * A ParseException from building the report is shown to the user as an invalid-date message.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        try {
            chamarRelatorioDeProdutosVendidosAgrupadosPorCategoriaData();
        } catch (ParseException ex) {
            MensagemUtil.mensagemGrande("Data informada é inválida");
        }
    }                                        

    /**
     * Reads both calendar dates and, when both are present, builds the grouped sales report from
     * them and runs it through ExecutorRelatorio; otherwise it shows a message.
     */
    private void chamarRelatorioDeProdutosVendidosAgrupadosPorCategoriaData() throws ParseException {
        Date dataInicial = new Date();
        Date dataFinal = new Date();
        
        // The Date objects made above are replaced by the calendar selections, so only getDate's
        // values are checked.
        dataInicial =  txtDataDeInicio.getDate();
        dataFinal =  txtDataFinal.getDate();
        
        // Only presence is checked here; the two dates go to the report in the order the calendars
        // give them, without comparison.
        if( (dataInicial!=null)&&(dataFinal!=null)){
            RelatorioDeProdutosVendidosAgrupadosPorCategoriaData relatorio
                    = 
                    new RelatorioDeProdutosVendidosAgrupadosPorCategoriaData(dataInicial, dataFinal);
            
            ExecutorRelatorio.executar(relatorio);
        }else{
        MensagemUtil.mensagemGrande("Informe a data correta");
        }
    }                                                                  

    
    // Variables declaration - do not modify                     
    private com.toedter.calendar.JCalendar txtDataDeInicio;
    private com.toedter.calendar.JCalendar txtDataFinal;
    private JButton jButton1;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    // End of variables declaration                   
}
