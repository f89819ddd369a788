/*
 * Lets the user pick a product and a date range and then runs the product purchase-history report
 * for them. The dialog is reached through getInstancia, which keeps one shared instance in a
 * static field until Escape disposes it. The "..." button opens the shared product search dialog
 * and hands it this form. Through the implemented interface, setarProduto stores the chosen
 * product and shows its description in the read-only field. "Processar Relatório" reads both
 * calendars and, only when both dates and a product are present, builds the report with the
 * product id and description and hands it to ExecutorRelatorio.
 */
package com.galrinia.formulario.relatorio.venda;

import com.galrinia.formulario.relatorio.util.FormPesquisaViewProdutoBuscarCadastro;
import com.galrinia.interfaces.TelaComPesquisaViewProdutoBuscarCadastro;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.produto.RelatorioDeHistoricoDeCompraDeProduto;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Implements the product-search callback interface, so the search dialog can push its selection
 * back into this form through setarProduto.
 */
public class FormRelatorioDeHistoricoCompraDeProduto extends JDialog implements TelaComPesquisaViewProdutoBuscarCadastro{
    
    /**
     * Product chosen through the search dialog; it stays null until setarProduto runs, and while
     * null the report button only shows the warning message.
     */
    private ViewProdutoBuscarCadastro produto;
    
//////Instancia de tela que permite que somente uma tela seja instanciada
    //por formuario
    private static FormRelatorioDeHistoricoCompraDeProduto formRelatorio;

    /**
     * Search dialog opened by the "..." button, kept here only so the Escape action can drop the
     * reference along with the form.
     */
    private JDialog janela;
    
    /**
     * Builds the widgets first, then binds Escape on the root pane with WHEN_IN_FOCUSED_WINDOW so
     * the key works whichever child component has focus.
     */
    public FormRelatorioDeHistoricoCompraDeProduto(){ 
        initComponents();
        // The false flag makes the binding fire on key press rather than on release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                FormRelatorioDeHistoricoCompraDeProduto.this.dispose();
                // Clearing the static field after dispose makes the next getInstancia call build a
                // fresh dialog instead of returning this disposed one.
                formRelatorio = null;
                janela = null;
            }
        };
        getRootPane().getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).
            put( escapeKeyStroke, "ESCAPE" );
        // The input map only names the action "ESCAPE"; this action map entry supplies what runs
        // under that name, so both strings must match.
        getRootPane().getActionMap().put( "ESCAPE", escapeAction );
    }
    
    
    /////////////Para permitir que somente um formulario seja instanciado
    public static FormRelatorioDeHistoricoCompraDeProduto getInstancia(){
        // Lazily creates the single shared form; later calls return the same object, still holding
        // whatever dates and product were left in it.
        if(formRelatorio==null)
            formRelatorio = 
                    new FormRelatorioDeHistoricoCompraDeProduto();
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
        jLabel4 = new JLabel();
        txtProduto = new JTextField();
        jButton2 = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // With no native title bar, the internal frame's title bar is what the user sees, and the
        // Escape binding is the close path wired in this class.
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório de histórico de vendas de um produto");
        jInternalFrame1.setVisible(true);
        // AbsoluteLayout places each widget by AbsoluteConstraints(x, y, width, height), where -1
        // keeps the preferred size; e.g. the start calendar spans x 10 to 320 and the end calendar
        // starts at 330, leaving a 10-pixel gap.
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        txtDataDeInicio.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataDeInicio, new AbsoluteConstraints(10, 130, 310, -1));

        txtDataFinal.setFont(new Font("Tahoma", 0, 15)); // NOI18N
        jInternalFrame1.getContentPane().add(txtDataFinal, new AbsoluteConstraints(330, 130, 310, -1));

        jLabel1.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel1.setText("Data de Inicio");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(10, 100, -1, 35));

        jLabel2.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel2.setText("Data Final");
        jInternalFrame1.getContentPane().add(jLabel2, new AbsoluteConstraints(330, 90, -1, 55));

        jButton1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Processar Relatório");
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(1, 336, 660, 53));

        jLabel3.setFont(new Font("Tahoma", 0, 22)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Relatório de Histórico De Compra de Produto");
        jInternalFrame1.getContentPane().add(jLabel3, new AbsoluteConstraints(0, 0, 630, 50));

        jLabel4.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setText("Produto");
        jInternalFrame1.getContentPane().add(jLabel4, new AbsoluteConstraints(20, 50, -1, -1));

        // Read-only, so the product can only arrive through the search dialog callback, never
        // typed in.
        txtProduto.setEditable(false);
        txtProduto.setBackground(new Color(204, 204, 204));
        txtProduto.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtProduto.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtProduto, new AbsoluteConstraints(20, 70, 580, 30));

        jButton2.setText("...");
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton2, new AbsoluteConstraints(600, 70, 30, 30));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // Sizes the dialog to the preferred size of the internal frame and its absolutely placed
        // children.
        pack();
    }

    /**
     * A ParseException from the report path becomes a user message instead of propagating out of
     * the button's listener.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {                                         
        try {
            chamarRelatorioDeProdutosVendidosAgrupadosPorCategoriaData();
        } catch (ParseException ex) {
            MensagemUtil.mensagemGrande("Data informada é inválida");
        }
    }

    private void jButton2ActionPerformed(ActionEvent evt) {                                         
        // The shared search dialog is fetched and given this form, as the callback screen, before
        // ChamarDialog shows it.
        janela = FormPesquisaViewProdutoBuscarCadastro.getInstancia();
        FormPesquisaViewProdutoBuscarCadastro.getInstancia().passarTela(this);
        
        ChamarDialog.chamar(janela, true);
    }                                        

    /**
     * Reads both calendar dates and, when they and a product are all present, builds the
     * purchase-history report with the product id and description and runs it; otherwise one
     * message covers every missing piece.
     */
    private void chamarRelatorioDeProdutosVendidosAgrupadosPorCategoriaData() throws ParseException {
        Date dataInicial = new Date();
        Date dataFinal = new Date();
        
        // The Date objects created above are replaced here by the calendar selections, so only
        // getDate's values reach the check below.
        dataInicial =  txtDataDeInicio.getDate();
        dataFinal =  txtDataFinal.getDate();
        
        // Only presence is tested; the two dates are passed on as the calendars give them, without
        // being compared.
        if( (dataInicial!=null)&&(dataFinal!=null)&&produto!=null){
            RelatorioDeHistoricoDeCompraDeProduto relatorio
                    = 
                    new RelatorioDeHistoricoDeCompraDeProduto(
                    dataInicial, dataFinal, produto.getId(), produto.getDescricao());
            
            ExecutorRelatorio.executar(relatorio);
        }else{
        MensagemUtil.mensagemGrande("Informe a data correta ou o produto");
        }
    }                                                                  

    /**
     * Calendar pickers for the range bounds, read only when the report button is pressed.
     */
    private com.toedter.calendar.JCalendar txtDataDeInicio;
    private com.toedter.calendar.JCalendar txtDataFinal;
    private JButton jButton1;
    private JButton jButton2;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField txtProduto;

    
    @Override
    public void setarProduto(ViewProdutoBuscarCadastro produto) {
        // Storing the product first is what lets the report check pass; a null argument would
        // clear produto and then throw NullPointerException on getDescricao.
        this.produto = produto;
        txtProduto.setText(produto.getDescricao());
    }
}
