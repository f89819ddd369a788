/*
 * A dialog that lets the user choose between products at or below their minimum stock and products
 * at or above their maximum stock, then shows the matching report. chamarRelatorio first calls
 * ProcessandoRotina.exibir, then picks a title from the selected option, and listar queries
 * ProdutoRepository for the same option. Both results go to
 * RelatorioProdutosEstoqueMaximoMinimo.visualizar. If the query throws, the error is recorded and
 * the report is still shown, with an empty list. getInstancia and the Escape binding manage one
 * shared instance through a static field.
 */
package com.galrinia.formulario.relatorio;

import com.galrinia.modelo.Produto;
import com.galrinia.relatorio.estoque.RelatorioProdutosEstoqueMaximoMinimo;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.filtro.ProdutoCategoriaFiltro;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormRelatorioProdutosEstoqueMaximoEstoqueMinimo extends JDialog{
    
    /**
     * Created in the constructor and used only by listar when the report is requested.
     */
    ProdutoRepository repository;
    
    private ProdutoCategoriaFiltro filtro;
    private ProdutoCategoriaRepository categoriaRepository;
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia; Escape sets it back to null so a new dialog is
     * built next time.
     */
    private static FormRelatorioProdutosEstoqueMaximoEstoqueMinimo formRelatorioProdutosEstoqueMaximoEstoqueMinimo;
    
    private JButton btProcessar;
    private JCheckBox cbEstoqueMaximo;
    private JCheckBox cbEstoqueMinimo;
    private ButtonGroup grupoSelecaoTipo;
    private JInternalFrame jInternalFrame1;
    private JPanel jPanel4;

    public FormRelatorioProdutosEstoqueMaximoEstoqueMinimo() {
        initComponents();
        // The repository is created after initComponents, but it is only used on a button click,
        // so the widgets never see it as null.
        repository = new ProdutoRepository();
        this.setIconImage(new IconeSistema().iconeDoSistema());
        
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e){
                janela = null;
                formRelatorioProdutosEstoqueMaximoEstoqueMinimo = null;
                dispose();
            }
        };
        // Escape is bound on the root pane for the whole focused window and paired by the "ESCAPE"
        // key with the action registered below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }
    
    public static FormRelatorioProdutosEstoqueMaximoEstoqueMinimo getInstancia(){
        if(formRelatorioProdutosEstoqueMaximoEstoqueMinimo ==null){
            formRelatorioProdutosEstoqueMaximoEstoqueMinimo = new FormRelatorioProdutosEstoqueMaximoEstoqueMinimo();
        }
        return formRelatorioProdutosEstoqueMaximoEstoqueMinimo;
    }
    private void initComponents() {//GEN-BEGIN:initComponents
        grupoSelecaoTipo = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel4 = new JPanel();
        btProcessar = new JButton();
        cbEstoqueMinimo = new JCheckBox();
        cbEstoqueMaximo = new JCheckBox();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE ITENS VENDIDOS POR DATA");
        setUndecorated(true);
        jInternalFrame1.setTitle("Produtos por estoque máximo ou estoque mínimo");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        jPanel4.setLayout(new AbsoluteLayout());

        jInternalFrame1.getContentPane().add(jPanel4, new AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btZoom100.gif"))); // NOI18N
        btProcessar.setText("Processar relatório para visualização");
        btProcessar.setHorizontalAlignment(SwingConstants.LEFT);
        btProcessar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new AbsoluteConstraints(0, 60, 530, 30));

        // Putting both checkboxes in one ButtonGroup makes them mutually exclusive. With the
        // minimum option preselected, one of the two stays selected, so an unselected minimum box
        // means the maximum option.
        grupoSelecaoTipo.add(cbEstoqueMinimo);
        cbEstoqueMinimo.setSelected(true);
        cbEstoqueMinimo.setText("Produtos com estoque menor ou igual ao seu estoque mínimo");
        jInternalFrame1.getContentPane().add(cbEstoqueMinimo, new AbsoluteConstraints(0, 0, -1, -1));

        grupoSelecaoTipo.add(cbEstoqueMaximo);
        cbEstoqueMaximo.setText("Produto com estoque maior ou igual ao seu estoque máximo");
        jInternalFrame1.getContentPane().add(cbEstoqueMaximo, new AbsoluteConstraints(0, 20, -1, -1));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btProcessarActionPerformed(ActionEvent evt){//GEN-FIRST:event_btProcessarActionPerformed
        chamarRelatorio();
    }

    /**
     * The title and the query both read cbEstoqueMinimo, so the report heading always matches the
     * data set fetched by listar.
     */
    public void chamarRelatorio(){
        ProcessandoRotina.exibir();
        String titulo = "";
        
        if(cbEstoqueMinimo.isSelected()){
            titulo = "PRODUTOS COM ESTOQUE MENOR OU IGUAL AO ESTOQUE MÍNIMO";
        }else{
            titulo = "PRODUTOS COM ESTOQUE MAIOR OU IGUAL AO ESTOQUE MÁXIMO";
        }
        
        // listar runs before visualizar is called, so a query failure, with its error message,
        // happens before the report opens.
        RelatorioProdutosEstoqueMaximoMinimo.visualizar(listar(), titulo);
    }

    private List<Produto> listar() {
        // Starting from an empty list means a failed query yields an empty report rather than a
        // null list.
        List<Produto> list = new LinkedList<>();
        try{
            try{
                if(cbEstoqueMinimo.isSelected()){
                    list = repository.comEstoqueMenorOuIgualEstoqueMinimo();
                }else{
                    list = repository.comEstoqueMaiorOuIgualEstoqueMaximo();
                }
            }catch (Exception e){
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                JOptionPane.showMessageDialog(this, "Não foi possível consultar os produtos. O relatório será exibido sem dados.", "Erro", JOptionPane.ERROR_MESSAGE);
            }
            return list;
        }finally{
        
        }
    }
    
    /**
     * Centers the given dialog on the screen and makes it modal before showing it. Because it is
     * modal, setVisible(true) blocks the caller until that dialog closes.
     */
    public void chamarFormDialog(JDialog formulario){
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }
}
