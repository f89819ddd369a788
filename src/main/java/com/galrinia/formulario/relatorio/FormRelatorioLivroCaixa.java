/*
 * Collects a start date, an end date and a cash register name, then runs the cash book report
 * through ExecutorRelatorio. The constructor sets both calendars to the current moment and fills
 * the combo box with an "all registers" entry followed by every name from
 * CaixaRepository.nomesCaixas. The button calls chamarRelatorio, which builds a
 * RelatorioLivroCaixa from those three values. As in the other report dialogs, a static field
 * holds one instance, created by getInstancia and cleared on Escape.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.financeiro.RelatorioLivroCaixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.toedter.calendar.JCalendar;

import componentes.UJComboBox;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioLivroCaixa extends JDialog {
    private JDialog janela;
    /**
     * Shared by getInstancia and the Escape action; while it is non-null, getInstancia returns
     * this same dialog.
     */
    private static FormRelatorioLivroCaixa formRelatorioLivroCaixa;   
 
    private CaixaRepository repository;    
    MudarVisualApp mudarVisualApp = new MudarVisualApp();


    public FormRelatorioLivroCaixa() {
        initComponents();
        // The repository has to exist before the combo box is filled further down in this
        // constructor.
        repository = new CaixaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static reference before dispose makes the next getInstancia build a
                // fresh dialog with freshly loaded register names.
                janela=null;
                formRelatorioLivroCaixa = null;
        
                dispose();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Both calendars start at the current date and time, so with no changes the report covers
        // today only.
        dtInicio.setDate(new Date());
        dtFinal.setDate(new Date());
        
        // The combo is emptied first so the fixed first entry always sits at index 0. That entry
        // is added with null as its second argument, while each register name is passed as both
        // arguments.
        txtNomeCaixa.removeAllItems();
        txtNomeCaixa.addItem("TODOS OS CAIXAS", null);
        repository
            .nomesCaixas()
                .forEach(nome -> {
                    txtNomeCaixa.addItem(nome, nome);
                });
    }

    public static FormRelatorioLivroCaixa getInstancia(){
         if(formRelatorioLivroCaixa == null){
            formRelatorioLivroCaixa = new FormRelatorioLivroCaixa();
         }
        return formRelatorioLivroCaixa;
    }
 
    private void initComponents() {//GEN-BEGIN:initComponents
        grupoTxtModeloImpressao = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        dtInicio = new JCalendar();
        dtFinal = new JCalendar();
        jLabel7 = new JLabel();
        txtNomeCaixa = new UJComboBox();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);
        jInternalFrame1.setTitle("Relatório de Livro Caixa");
        jInternalFrame1.setFont(new Font("Tahoma", 0, 12));
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new Font("Tahoma", 0, 24));
        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Gerar relatório livro caixa");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 350, 690, 40));

        jLabel5.setFont(new Font("Tahoma", 0, 18));
        jLabel5.setText("Data de final");
        jInternalFrame1.getContentPane().add(jLabel5, new AbsoluteConstraints(350, 80, 210, 20));

        jLabel6.setFont(new Font("Tahoma", 0, 24));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Relatório de Livro Caixa");
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 0, 650, 30));

        dtInicio.setFont(new Font("Dialog", 0, 18));
        // A width of -1 in AbsoluteConstraints tells the layout to use the component's preferred
        // width; only the height is fixed at 240.
        jInternalFrame1.getContentPane().add(dtInicio, new AbsoluteConstraints(10, 105, -1, 240));

        dtFinal.setFont(new Font("Dialog", 0, 18));
        jInternalFrame1.getContentPane().add(dtFinal, new AbsoluteConstraints(350, 105, -1, 240));

        jLabel7.setFont(new Font("Tahoma", 0, 18));
        jLabel7.setText("Data de início");
        jInternalFrame1.getContentPane().add(jLabel7, new AbsoluteConstraints(10, 80, 210, 20));

        txtNomeCaixa.setFont(new Font("Tahoma", 0, 20));
        jInternalFrame1.getContentPane().add(txtNomeCaixa, new AbsoluteConstraints(10, 35, 640, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }
    
    public void chamarRelatorio(){
        // Dates come straight from the calendars, with no check that the start precedes the end;
        // the register argument is the string form of whatever the combo reports as selected.
        RelatorioLivroCaixa relatorio = new RelatorioLivroCaixa(dtInicio.getDate(), dtFinal.getDate(), txtNomeCaixa.getSelectedItem().toString());
        
        ExecutorRelatorio.executar(relatorio);
    }    
        
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btProcessar;
    private ButtonGroup buttonGroup1;
    private JCalendar dtFinal;
    private JCalendar dtInicio;
    private ButtonGroup grupoTxtModeloImpressao;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel4;
    private UJComboBox txtNomeCaixa;
    // End of variables declaration//GEN-END:variables
}
