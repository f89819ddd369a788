/*
 * Shows one report dialog at a time that asks for a stock ceiling and a number of past sales days,
 * then runs the report of products whose stock is at or below that ceiling and that sold within
 * that many days. The constructor builds the layout and binds Escape to close the dialog; no data
 * is loaded up front. On the button, chamarRelatorio reads the formatted stock field through
 * CampoUtil and the spinner's value as a Long, and passes both to the report's static exibir
 * method. getInstancia caches the instance and the Escape action clears it, so a reopened dialog
 * after Escape starts again from the default values.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.produto.RelatorioProdutosEstoqueMenorIgualXVendidosNosUltimosXDias;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated JDialog; the inner JInternalFrame provides the title bar and frame that appear on
 * screen.
 */
public class FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias extends JDialog {
    
    private JDialog janela ;
    /**
     * Cached by getInstancia; only the Escape action resets it to null, so an instance closed any
     * other way stays cached.
     */
    private static FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias;
    MudarVisualApp mudarVisualApp = new MudarVisualApp();
    /**
     * Creates new form
     */
    public FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias() {
        
        // Builds every field; no repository query follows, so construction does not touch the
        // database.
        initComponents();
        setIconImage( new IconeSistema().iconeDoSistema() );
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
          @Override
            public void actionPerformed(ActionEvent e) {
            // Both references are dropped before dispose so the next getInstancia call builds a
            // new dialog with the default values, instead of returning this disposed one.
            janela = null;        
            formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias = null;
            dispose();        
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape work while focus is in the stock field or the spinner
        // editor.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
    
    /**
     * Returns the cached dialog, so values typed earlier remain until Escape discards the
     * instance.
     */
    public static FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias getInstancia(){
        if( formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias == null )
            formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias = new FormRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias( );
        
        return formRelatorioProdutosComEstoqueMenorIgualXVendidosNosUtilmosXDias;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.     
     */
    @SuppressWarnings("unchecked")

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel6 = new JLabel();
        jLabel45 = new JLabel();
        txtDias = new JSpinner();
        jLabel46 = new JLabel();
        txtEstoque = new JFormattedTextField();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Relatório");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        // AbsoluteConstraints are x, y, width and height; -1 keeps the panel at its preferred
        // size.
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Gerar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 200, 680, 60));

        // Set at 24 points, smaller than the 36 used by the other components.
        jLabel6.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Produtos com estoque <=X vendidos nos últimos X dias");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 50));

        jLabel45.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Estoque <=");
        jInternalFrame1.getContentPane().add(jLabel45, new AbsoluteConstraints(10, 80, 220, 50));

        txtDias.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        // Initial 15, minimum 1, maximum 100000, step 1; the model keeps the day count inside this
        // range, so chamarRelatorio never receives zero or a negative count.
        txtDias.setModel(new SpinnerNumberModel(15, 1, 100000, 1));
        txtDias.setAutoscrolls(true);
        txtDias.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtDias, new AbsoluteConstraints(290, 130, 370, 60));

        jLabel46.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jLabel46.setText("Últimos dias de venda");
        jInternalFrame1.getContentPane().add(jLabel46, new AbsoluteConstraints(290, 80, 390, 50));

        txtEstoque.setBackground(new Color(255, 255, 204));
        txtEstoque.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtEstoque.setForeground(new Color(0, 0, 204));
        // Displays and parses the stock with at least one integer digit and exactly two decimals,
        // e.g. 7.5 is shown as 7,50 where the default locale uses a comma separator.
        txtEstoque.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0.00"))));
        txtEstoque.setHorizontalAlignment(SwingConstants.CENTER);
        // Starting ceiling of ten units, written with a comma because DecimalFormat takes its
        // separators from the default locale.
        txtEstoque.setText("10,00");
        txtEstoque.setCaretColor(new Color(0, 0, 204));
        txtEstoque.setFont(new Font("Tahoma", 0, 36)); // NOI18N
        jInternalFrame1.getContentPane().add(txtEstoque, new AbsoluteConstraints(10, 130, 280, 60));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(ActionEvent evt) {                                            
        chamarRelatorio();
    }                                           
    private ButtonGroup buttonGroup1;
    private ButtonGroup grupoTxtModeloImpressao;
                    
    private JButton btProcessar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel6;
    private JPanel jPanel4;
    private JSpinner txtDias;
    private JFormattedTextField txtEstoque;

    
    public void chamarRelatorio(){                
       // The spinner holds an Integer, so toString then Long.valueOf turns, for example, 15 into
       // 15L; the stock is converted by CampoUtil from the field's current contents.
       RelatorioProdutosEstoqueMenorIgualXVendidosNosUltimosXDias.exibir(CampoUtil.retornaBigDecimalFormatado(txtEstoque), Long.valueOf( txtDias.getValue().toString() ) );
    }

}
