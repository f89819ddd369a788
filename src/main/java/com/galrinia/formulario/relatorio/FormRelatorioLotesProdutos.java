/*
 * Builds a lot filter from three radio buttons and an optional expiry date, queries
 * ProdutoEstoqueLoteRepository and shows the result with RelatorioLotesProdutos. The button calls
 * chamarRelatorio, which calls listar: it sets quantity and expiry criteria on a
 * ProdutoEstoqueLoteFiltro according to the controls and returns the matching lots. Query errors
 * are recorded and produce an empty list, so the report still opens. A static field holds one
 * instance, created by getInstancia and cleared on Escape.
 */
package com.galrinia.formulario.relatorio;

import com.github.lgooddatepicker.components.DatePicker;
import com.galrinia.modelo.ProdutoEstoqueLote;
import com.galrinia.relatorio.estoque.RelatorioLotesProdutos;
import com.galrinia.repositorio.ProdutoEstoqueLoteRepository;
import com.galrinia.repositorio.filtro.ProdutoEstoqueLoteFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.LinkedList;
import java.util.List;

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
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioLotesProdutos extends JDialog {
    ProdutoEstoqueLoteRepository repository;   
    private JDialog janela;
    /**
     * Shared by getInstancia and the Escape action; clearing it there makes the next getInstancia
     * build a new dialog.
     */
    private static FormRelatorioLotesProdutos formRelatorioLotesProdutos;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();


    public FormRelatorioLotesProdutos() {
        initComponents();
        repository = new ProdutoEstoqueLoteRepository();
        
        setIconImage(new IconeSistema().iconeDoSistema());  
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela=null;
                formRelatorioLotesProdutos = null;
        
                dispose();
            }
        };
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    public static FormRelatorioLotesProdutos getInstancia(){
         if(formRelatorioLotesProdutos == null){
            formRelatorioLotesProdutos = new FormRelatorioLotesProdutos();
         }
        return formRelatorioLotesProdutos;
    }
 
    private void initComponents() {//GEN-BEGIN:initComponents
        grupoSelecaoStatus = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        txtComEstoqueSuperior = new JRadioButton();
        txtLote = new JRadioButton();
        txtLoteVencido = new JRadioButton();
        txtValidade = new DatePicker();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);
        jInternalFrame1.setTitle("Lotes de produtos");
        jInternalFrame1.setToolTipText("");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif")));
        btProcessar.setText("Processar relatório");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 110, 260, 30));

        // Only this button and txtLote join grupoSelecaoStatus, so choosing one deselects the
        // other. txtLoteVencido is outside the group and toggles independently of both.
        grupoSelecaoStatus.add(txtComEstoqueSuperior);
        txtComEstoqueSuperior.setText("Com estoque superior a zero");
        jInternalFrame1.getContentPane().add(txtComEstoqueSuperior, new AbsoluteConstraints(0, 0, -1, -1));

        grupoSelecaoStatus.add(txtLote);
        // The default option adds no criterion in listar, so lots are not restricted by quantity.
        txtLote.setSelected(true);
        txtLote.setText("Com estoque maior, menor e igual a zero");
        jInternalFrame1.getContentPane().add(txtLote, new AbsoluteConstraints(0, 20, -1, -1));

        txtLoteVencido.setText("Lotes vencidos");
        txtLoteVencido.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                txtLoteVencidoItemStateChanged(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtLoteVencido, new AbsoluteConstraints(0, 40, -1, -1));
        // Placed at its preferred size; the date is optional and left empty by default.
        jInternalFrame1.getContentPane().add(txtValidade, new AbsoluteConstraints(5, 75, -1, -1));

        jLabel1.setText("Válido até");
        jInternalFrame1.getContentPane().add(jLabel1, new AbsoluteConstraints(5, 60, 110, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btProcessarActionPerformed(ActionEvent evt) {
        chamarRelatorio();
    }

    private void txtLoteVencidoItemStateChanged(ItemEvent evt) {
        // Ticking "expired lots" clears any chosen date so listar falls back to yesterday. A date
        // picked after ticking still takes precedence in listar.
        if(txtLoteVencido.isSelected()){
            txtValidade.setDate(null);
        }
    }
    
    public void chamarRelatorio(){
        RelatorioLotesProdutos.visualizar(listar());
    }
    
    private List<ProdutoEstoqueLote> listar(){
        List<ProdutoEstoqueLote> list= new LinkedList<>();
        try {
            ProdutoEstoqueLoteFiltro filtro  = new ProdutoEstoqueLoteFiltro();
            
            if(txtComEstoqueSuperior.isSelected()){
                // Sets quantidade to 1 when "stock above zero" is chosen; with the default option
                // no quantity is set.
                filtro.setQuantidade(BigDecimal.ONE);
            }
            if(txtLoteVencido.isSelected()){
                // The expired option sets validade to the day before today. For example, on the
                // 10th this gives the 9th.
                filtro.setValidade(LocalDate.now().minusDays(1));
            }
            
            // Checked after the expired option, so a picked date overrides yesterday. For example,
            // expired ticked with the 20th picked afterwards sends the 20th.
            if(txtValidade.getDate() != null){
                filtro.setValidade(txtValidade.getDate());
            }
            
            list = repository.filtrados(filtro);
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
        return list;
    }
    
    public void chamarFormDialog(JDialog formulario){
        // Centres the given dialog on the screen, makes it modal and shows it. Because it is
        // modal, setVisible blocks the caller until that dialog closes.
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btProcessar;
    private ButtonGroup grupoSelecaoStatus;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel4;
    private JRadioButton txtComEstoqueSuperior;
    private JRadioButton txtLote;
    private JRadioButton txtLoteVencido;
    private DatePicker txtValidade;
    // End of variables declaration//GEN-END:variables
}
