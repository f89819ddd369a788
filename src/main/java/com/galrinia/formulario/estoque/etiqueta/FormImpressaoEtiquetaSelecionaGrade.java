/*
 * Dialog that sets the grade text of a product label before it is printed. The caller fills the
 * public etiqueta and produto fields, calls preencherEtiqueta to show the product description and
 * load that product's grades into the combo, then shows the dialog, for example through
 * chamarFormDialog. Pressing the button writes the chosen grade, or SEM GRADE, into etiqueta and
 * disposes the dialog, clearing the static instance that getInstancia hands out.
 */
package com.galrinia.formulario.estoque.etiqueta;

import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.modelo.ProdutoEstoqueGrade;
import com.galrinia.modelo.ViewProdutoBuscarCadastro;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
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

public class FormImpressaoEtiquetaSelecionaGrade extends javax.swing.JDialog {

    /**
     * Label being edited; preencherEtiqueta reads its product description and
     * confirmarGradeDaEtiqueta writes its grade, so it must be set before either runs.
     */
    public EtiquetaProduto etiqueta;
    /**
     * Only its id is used, to load the product with its grades from the repository.
     */
    public ViewProdutoBuscarCadastro produto;
    private JDialog janela;
    private static FormImpressaoEtiquetaSelecionaGrade formImpressaoEtiquetaSelecionaGrade;
    ProdutoRepository repository = new ProdutoRepository();

    public FormImpressaoEtiquetaSelecionaGrade() {

        initComponents();

        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formImpressaoEtiquetaSelecionaGrade = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    public static FormImpressaoEtiquetaSelecionaGrade getInstancia() {

        if (formImpressaoEtiquetaSelecionaGrade == null) {
            formImpressaoEtiquetaSelecionaGrade = new FormImpressaoEtiquetaSelecionaGrade();
        }

        return formImpressaoEtiquetaSelecionaGrade;
    }
    
    /**
     * Needs etiqueta and produto set first. removeAllItems runs before anything is added so a
     * reused instance does not keep the grades of a previous product, and the grades come from a
     * fresh repository read rather than from produto itself.
     */
    public void preencherEtiqueta(){
        
        txtDescricao.setText(etiqueta.getProduto().getDescricao());        
        
        txtRegistro.removeAllItems();
        txtRegistro.setAutocompletar(true);
        // Placeholder carrying a null object; leaving it selected makes confirmarGradeDaEtiqueta
        // record SEM GRADE.
        txtRegistro.addItem("Selecione uma grade", null);
        repository.peloId(produto.getId()).getGrades().forEach((grade) -> {
            txtRegistro.addItem(grade, grade);            
        });
        
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel7 = new JPanel();
        txtRegistro = new UJComboBox();
        btCadastroProdutos = new JButton();
        jLabel1 = new JLabel();
        txtDescricao = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÕES DE PRODUTOS");
        setBackground(new Color(204, 255, 255));
        setUndecorated(true);
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jInternalFrame1.setTitle("Impressão de etiquetas de produtos");
        jInternalFrame1.setVisible(true);

        jPanel7.setLayout(new AbsoluteLayout());

        txtRegistro.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jPanel7.add(txtRegistro, new AbsoluteConstraints(20, 50, 458, 30));

        btCadastroProdutos.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btCadastroProdutos.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btProduto.gif"))); // NOI18N
        btCadastroProdutos.setText("Selecionar grade");
        btCadastroProdutos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCadastroProdutosActionPerformed(evt);
            }
        });
        jPanel7.add(btCadastroProdutos, new AbsoluteConstraints(478, 50, 160, 30));

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("Grade para impressão");
        jPanel7.add(jLabel1, new AbsoluteConstraints(20, 30, 290, -1));

        txtDescricao.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        txtDescricao.setForeground(new Color(255, 0, 51));
        txtDescricao.setHorizontalAlignment(SwingConstants.CENTER);
        jPanel7.add(txtDescricao, new AbsoluteConstraints(20, 0, 610, 20));

        jInternalFrame1.getContentPane().add(jPanel7, "Center");

        getContentPane().add(jInternalFrame1, "Center");

        pack();
    }

    private void formWindowActivated(WindowEvent evt) {
        
    }

    private void btCadastroProdutosActionPerformed(ActionEvent evt) {
        confirmarGradeDaEtiqueta();
    }
    
    /**
     * Centres the given dialog on screen, sets its modality from dialog and lets it be resized
     * only when maximizar is true; when modal, setVisible blocks until it closes, so the caller
     * can read etiqueta right after this returns.
     */
    public void chamarFormDialog(JDialog formulario, boolean maximizar, Boolean dialog) {

        formulario.setLocationRelativeTo(null);
        formulario.setModal(dialog);
        formulario.toFront();

        if (maximizar == true) {
            formulario.setResizable(true);
        } else {
            formulario.setResizable(false);
        }

        formulario.setVisible(true);
    }
    
    private void confirmarGradeDaEtiqueta(){
        
        // The cast relies on every item other than the placeholder having been added with a grade
        // from getGrades as its object.
        ProdutoEstoqueGrade gradeSelecionada = (ProdutoEstoqueGrade) txtRegistro.getSelectedObject();
        
        // The text joins the attribute name and the grade name with a dash, so an attribute COR
        // with grade AZUL gives COR-AZUL.
        if(gradeSelecionada != null)
        etiqueta.setGrade(gradeSelecionada.getGrade().getAtributoGradeEstoque().getNome()+"-"+gradeSelecionada.getGrade().getNome());
        else
        etiqueta.setGrade("SEM GRADE");
        
        fechar();
        
    }
    
    /**
     * Clears the static instance before disposing, as the Escape action does, so getInstancia
     * builds a new dialog next time.
     */
    private void fechar(){
        formImpressaoEtiquetaSelecionaGrade = null;
        janela = null;
        dispose();
    }

    // Variables declaration - do not modify
    private JButton btCadastroProdutos;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JPanel jPanel7;
    private JLabel txtDescricao;
    private UJComboBox txtRegistro;
    // End of variables declaration 

}
